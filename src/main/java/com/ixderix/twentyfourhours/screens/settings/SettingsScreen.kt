/*
 * Builds the settings screen from one activity-scoped PreferencesViewModel. Its state flow feeds
 * the colour, reminder and premium parts, and its databaseState flow feeds the backup section.
 * Child sections do not change preferences themselves; they send PreferencesEvents through
 * model::onEvent, and the new state then recomposes this screen. Account changes call
 * handlePremium directly instead. The private NotificationSettings keeps only one local flag,
 * whether its time-picker dialog is open; the reminder switch and the time live in the view model.
 */
package com.ixderix.twentyfourhours.screens.settings

import android.icu.util.Calendar
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.functions.getTimeString
import com.ixderix.twentyfourhours.screens.settings.components.AccountSettings
import com.ixderix.twentyfourhours.screens.settings.components.ColorsSection
import com.ixderix.twentyfourhours.screens.settings.components.DatabaseSettings
import com.ixderix.twentyfourhours.viewmodels.preferences.PreferencesViewModel
import com.ixderix.twentyfourhours.viewmodels.preferences.event.PreferencesEvent

/**
 * Account, colours, the daily reminder and the database backup, on the activity's shared
 * preferences view model.
 */
@Composable
fun SettingsScreen(
    model: PreferencesViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {
    // collectAsState subscribes while the screen is composed, and each new emission recomposes
    // whatever reads state.
    val state by model.state.collectAsState()
    // This is a separate flow, so backup progress updates apart from the other preferences.
    val databaseState by model.databaseState.collectAsState()

    // verticalScroll lets the sections scroll when together they are taller than the screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Signing in or out changes who the premium check asks about
        AccountSettings(
            onLogOut = { model.handlePremium() },
            onLogin = { model.handlePremium() }
        )
        HorizontalDivider()
        // Colours take the whole preferences state and report changes as events.
        ColorsSection(state = state, onEvent = model::onEvent)
        HorizontalDivider()
        NotificationSettings(
            shouldNotify = state.shouldNotify,
            notifyMeTime = state.notifyMeTime,
            onEvent = model::onEvent
        )
        HorizontalDivider()
        // The premium flag comes from the preferences state and the progress comes from
        // databaseState, so this section depends on both flows.
        DatabaseSettings(state = databaseState, isPremium = state.isPremium, onEvent = model::onEvent)
    }
}

/**
 * Shows the reminder switch, a time button while reminders are on, and a time-picker dialog. A
 * confirmed time is sent up as an event and is not stored here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NotificationSettings(
    shouldNotify: Boolean,
    notifyMeTime: Calendar?,
    onEvent: (PreferencesEvent) -> Unit
) {
    // This uses remember, not rememberSaveable, so an open picker closes if the activity is
    // recreated.
    var isTimePickerShown by remember { mutableStateOf(false) }

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = stringResource(R.string.notification_settings),
            style = MaterialTheme.typography.headlineSmall
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(imageVector = Icons.Outlined.Notifications, contentDescription = null)
            Text(text = stringResource(R.string.remind_me_to_use_this_app))
            Spacer(modifier = Modifier.weight(1f))
            // The switch shows shouldNotify from state and only sends SetShouldNotify; it flips
            // once the new state comes back.
            Switch(
                checked = shouldNotify,
                onCheckedChange = { onEvent(PreferencesEvent.SetShouldNotify(it)) }
            )
        }
        // The reminder needs a time of day; the chosen one is shown on the button
        if (shouldNotify) {
            TextButton(onClick = { isTimePickerShown = true }) {
                // With no time stored, the button shows the set-time label; otherwise it shows the
                // stored time through getTimeString.
                Text(text = notifyMeTime?.getTimeString() ?: stringResource(R.string.set_time))
            }
        }
    }

    // The dialog sits outside the Column, so it does not take part in the section's layout.
    if (isTimePickerShown) {
        // The picker starts at the stored time, or at 00:00 when none is set; a stored 21:30 opens
        // at hour 21, minute 30. This state lives only while the dialog is shown, so reopening
        // starts again from the stored time.
        val timeState = rememberTimePickerState(
            initialHour = notifyMeTime?.get(Calendar.HOUR_OF_DAY) ?: 0,
            initialMinute = notifyMeTime?.get(Calendar.MINUTE) ?: 0,
            is24Hour = true
        )
        // Confirm builds a Calendar for the current date at the picked hour and minute, with
        // seconds and milliseconds zeroed; picking 07:05 gives 07:05:00.000. It then sends
        // SetNotifyMeTime and closes. Cancel and an outside dismiss close the dialog without
        // sending anything.
        AlertDialog(
            onDismissRequest = { isTimePickerShown = false },
            confirmButton = {
                TextButton(onClick = {
                    val time = Calendar.getInstance().apply {
                        set(Calendar.HOUR_OF_DAY, timeState.hour)
                        set(Calendar.MINUTE, timeState.minute)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                    onEvent(PreferencesEvent.SetNotifyMeTime(time))
                    isTimePickerShown = false
                }) { Text(text = stringResource(R.string.set_time)) }
            },
            dismissButton = {
                TextButton(onClick = { isTimePickerShown = false }) {
                    Text(text = stringResource(R.string.cancel))
                }
            },
            text = { TimePicker(state = timeState) }
        )
    }
}
