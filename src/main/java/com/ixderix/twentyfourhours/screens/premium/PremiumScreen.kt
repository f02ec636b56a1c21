/*
 * Renders the premium tab as a scrollable column of feature cards driven by PreferencesViewModel,
 * whose state and databaseState flows are collected so the screen recomposes whenever they change.
 * Users without premium also get a top card with a button that opens PremiumDialog and a button
 * that opens a web link in an external app. The cloud backup card hands its content to
 * DatabaseSettings. The calendar card's switch goes through a runtime permission request before
 * SetSyncCalendar reaches the view model.
 */
package com.ixderix.twentyfourhours.screens.premium

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoGraph
import androidx.compose.material.icons.outlined.Backup
import androidx.compose.material.icons.outlined.Block
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.dialogs.PremiumDialog
import com.ixderix.twentyfourhours.helpers.PurchaseHelper
import com.ixderix.twentyfourhours.screens.premium.components.PremiumFeature
import com.ixderix.twentyfourhours.screens.settings.components.DatabaseSettings
import com.ixderix.twentyfourhours.viewmodels.preferences.PreferencesViewModel
import com.ixderix.twentyfourhours.viewmodels.preferences.event.PreferencesEvent

/**
 * The default model is obtained with the activity as its owner, so it is shared with other callers
 * scoped the same way; this requires LocalContext to be a ComponentActivity, or the cast throws
 * ClassCastException.
 */
@Composable
fun PremiumScreen(
    purchaseHelper: PurchaseHelper,
    model: PreferencesViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {
    val state by model.state.collectAsState()
    val databaseState by model.databaseState.collectAsState()
    val context = LocalContext.current
    // Plain remember keeps this flag across recompositions but not across configuration changes,
    // so an open dialog closes on rotation.
    var isDialogShown by remember { mutableStateOf(false) }

    // The result map pairs each requested permission with whether it was granted, and sync is
    // enabled only if no entry is false; for example {WRITE_CALENDAR=true, READ_CALENDAR=false}
    // sends nothing. The switch then stays off, because its checked value comes from state.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { results ->
            if (!results.containsValue(false)) {
                model.onEvent(PreferencesEvent.SetSyncCalendar(true))
            }
        }
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // This card exists only while isPremium is false and drops out on the next recomposition
        // once the state reports premium.
        if (!state.isPremium) {
            PremiumFeature(
                title = stringResource(id = R.string.premium),
                icon = Icons.Outlined.Lock,
                text = stringResource(id = R.string.this_tab_presents_all_premium_features),
                content = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Both buttons take weight 1f, so they split the row width equally
                        // whatever their label lengths.
                        TextButton(
                            modifier = Modifier.weight(1f),
                            onClick = { isDialogShown = true }) {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Text(text = stringResource(id = R.string.purchase_premium))
                            }
                        }

                        // The link is handed to whichever app handles ACTION_VIEW, started from
                        // the composable's context.
                        TextButton(
                            modifier = Modifier.weight(1f),
                            onClick = {
                                val videoIntent = Intent(
                                    Intent.ACTION_VIEW, Uri.parse("https://youtu.be/csZNYZ0jC5g")
                                )
                                context.startActivity(videoIntent)
                            }) {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Text(text = stringResource(id = R.string.watch_video))
                            }
                        }
                    }
                }
            )
        }

        // This card and the next are purely informational, with empty content slots.
        PremiumFeature(
            title = stringResource(id = R.string.ad_free_experience),
            icon = Icons.Outlined.Block,
            text = stringResource(id = R.string.ad_free_experience_exp),
            content = {}
        )
        PremiumFeature(
            title = stringResource(id = R.string.custom_statistics),
            icon = Icons.Outlined.AutoGraph,
            text = stringResource(id = R.string.detailed_category_stats_exp),
            content = {}
        )
        // The description text is empty because DatabaseSettings supplies the body; it receives
        // isPremium and model::onEvent, so its events reach the same view model as the rest of
        // this screen.
        PremiumFeature(
            title = stringResource(id = R.string.cloud_backup),
            icon = Icons.Outlined.Backup,
            text = "",
            content = {
                DatabaseSettings(
                    state = databaseState,
                    isPremium = state.isPremium,
                    onEvent = model::onEvent
                )
            }
        )
        PremiumFeature(
            title = stringResource(id = R.string.synced_local_calendar),
            icon = Icons.Outlined.CalendarMonth,
            text = "",
            content = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Captured once per recomposition of this row and used only for the switch's
                    // enabled flag, so non-premium users see the toggle but cannot change it.
                    val premium = state.isPremium
                    Text(stringResource(id = R.string.sync_habits_with_calendar))
                    // Both spacers carry weight 1f and share the leftover width, pushing the
                    // switch to the row's end exactly as a single weighted spacer would.
                    Spacer(modifier = Modifier.weight(1f))
                    Spacer(modifier = Modifier.weight(1f))
                    Switch(
                        checked = state.syncedCalendar,
                        onCheckedChange = { value ->
                            // Enabling sync needs calendar permissions; disabling never asks for them
                            if (value) {
                                // Both permissions must already be granted to skip the request; if
                                // either is missing, both are requested together, e.g. READ
                                // granted but WRITE denied still launches the dialog for the pair.
                                if (
                                    ContextCompat.checkSelfPermission(
                                        context.applicationContext,
                                        Manifest.permission.WRITE_CALENDAR
                                    ) != PackageManager.PERMISSION_GRANTED ||
                                    ContextCompat.checkSelfPermission(
                                        context.applicationContext,
                                        Manifest.permission.READ_CALENDAR
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    // The request is asynchronous and no event is sent here; the
                                    // switch flips only if the launcher callback later sees every
                                    // permission granted.
                                    launcher.launch(
                                        arrayOf(
                                            Manifest.permission.WRITE_CALENDAR,
                                            Manifest.permission.READ_CALENDAR
                                        )
                                    )
                                } else model.onEvent(
                                    PreferencesEvent.SetSyncCalendar(value)
                                )
                            } else model.onEvent(
                                PreferencesEvent.SetSyncCalendar(value)
                            )
                        },
                        enabled = premium
                    )
                }
            }
        )
    }
    // The dialog is composed outside the Column, so it is not part of the scrolling content; only
    // its onDismiss clears the flag that keeps it shown.
    if (isDialogShown) {
        PremiumDialog(
            onDismiss = {
                isDialogShown = false
            },
            purchaseHelper = purchaseHelper
        )
    }
}
