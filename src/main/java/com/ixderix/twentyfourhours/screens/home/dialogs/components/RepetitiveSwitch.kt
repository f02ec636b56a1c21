/*
 * Draws the repeat setting row of the habit dialog and opens a day picker. The row reads
 * state.repetitive and state.daysOfRepeat and sends SetRepetitive events through onEvent. A local
 * showDialog flag decides whether a Dialog holding ChooseDaysOfRepeat is shown, and that picker
 * gets the same state and onEvent.
 */
package com.ixderix.twentyfourhours.screens.home.dialogs.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Repeat
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.functions.getDaysOfWeek
import com.ixderix.twentyfourhours.screens.home.events.HabitDialogEvent
import com.ixderix.twentyfourhours.screens.home.states.HabitDialogState

@Composable
fun RepetitiveSwitch(
    state: HabitDialogState,
    onEvent: (HabitDialogEvent) -> Unit
) {
    // The dialog's visibility lives only in this composable, not in HabitDialogState, so it
    // survives recomposition but resets when the row leaves composition.
    var showDialog by remember { mutableStateOf(false) }
    val separator = stringResource(id = R.string.comma)

    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Icon(imageVector = Icons.Outlined.Repeat, contentDescription = null)
            Text(text = stringResource(id = R.string.repetitive))
            // The summary appears only when repeat is on and at least one day is chosen. Otherwise
            // a Spacer takes the free width so the Switch stays at the row's end.
            if (state.daysOfRepeat.isNotEmpty() && state.repetitive) {
                // A set of exactly seven days shows the all-week string. For example, days [0, 2]
                // are joined with the comma separator into two names.
                val text =
                    if (state.daysOfRepeat.size == 7) stringResource(id = R.string.all_week)
                    else {
                        // Each stored day is used as an index into the list from
                        // getDaysOfWeek(true), in the stored order.
                        state.daysOfRepeat.joinToString(separator) {
                            getDaysOfWeek(true)[it]
                        }
                    }
                // The summary fills the remaining width, is cut to one line with an ellipsis, and
                // reopens the picker when tapped.
                Text(
                    text = text,
                    modifier = Modifier
                        .weight(1f)
                        .clickable { showDialog = true },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            } else Spacer(modifier = Modifier.weight(1f))

            // Switching on sends the event and opens the picker. Switching off only sends the
            // event, so any chosen days stay in state but the summary is hidden.
            Switch(
                checked = state.repetitive,
                onCheckedChange = {
                    onEvent(HabitDialogEvent.SetRepetitive(it))
                    if (it) showDialog = true
                }
            )
        }
    }

    // Dismissing the dialog only clears the local flag and sends no event.
    if (showDialog) Dialog(onDismissRequest = { showDialog = false }) {
        ChooseDaysOfRepeat(state, onEvent)
    }
}
