/*
 * Shows a button with the habit's start time that opens a time-picker dialog. Confirming the
 * dialog writes the picked hour and minute into a Calendar and sends it through onEvent as
 * SetStartTime. The starting time is the state's start time, else a copy of its calendar state,
 * else the current time, with seconds and milliseconds set to zero.
 */
package com.ixderix.twentyfourhours.screens.home.dialogs.components

import androidx.compose.material3.ExperimentalMaterial3Api
import android.icu.util.Calendar
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.functions.format
import com.ixderix.twentyfourhours.functions.getTimeString
import com.ixderix.twentyfourhours.screens.home.events.HabitDialogEvent
import com.ixderix.twentyfourhours.screens.home.states.HabitDialogState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StartTimeField(
    state: HabitDialogState,
    onEvent: (HabitDialogEvent) -> Unit
) {
    // state.startTime is used as is, so the set calls below change that same object, while
    // calendarState is cloned and left untouched.
    val startTime = state.startTime ?: (state.calendarState?.clone() as? Calendar) ?: Calendar.getInstance()
    startTime.set(Calendar.SECOND, 0)
    startTime.set(Calendar.MILLISECOND, 0)

    // The initial hour and minute are read only when the picker state is first remembered, so
    // later changes to startTime do not move the picker.
    val timePickerState = rememberTimePickerState(
        initialHour = startTime[Calendar.HOUR_OF_DAY],
        initialMinute = startTime[Calendar.MINUTE]
    )
    val text = state.startTime?.getTimeString() ?: stringResource(R.string.start)

    // The label keeps its first value across recompositions and changes only when the dialog is
    // confirmed.
    val buttonText = remember { mutableStateOf(text) }
    val showAlert = remember { mutableStateOf(false) }

    // Dismissing the dialog closes it without sending any event.
    if (showAlert.value) {
        AlertDialog(
            onDismissRequest = { showAlert.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        startTime[Calendar.HOUR_OF_DAY] = timePickerState.hour
                        startTime[Calendar.MINUTE] = timePickerState.minute

                        buttonText.value = "${format(timePickerState.hour)}:${format(timePickerState.minute)}"

                        onEvent(HabitDialogEvent.SetStartTime(startTime))
                        showAlert.value = false
                    }
                ) {
                    Text("OK")
                }
            },
            text = { TimePicker(state = timePickerState) }
        )
    }

    FilledTonalButton(
        onClick = { showAlert.value = true }
    ) {
        // A null isErrorStartTime is treated as no error.
        Text(
            text = buttonText.value,
            color = if (state.isErrorStartTime == true) {
                MaterialTheme.colorScheme.error
            } else {
                MaterialTheme.colorScheme.onSurface
            }
        )
    }
}
