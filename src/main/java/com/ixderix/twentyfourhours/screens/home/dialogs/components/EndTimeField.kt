/*
 * A Compose button that shows the habit's end time and, once a start time exists, opens a
 * time-picker dialog. Confirming writes the chosen hour and minute into a Calendar and reports it
 * through a SetEndTime event. The label is kept in local remembered state and is updated by the
 * confirm handler.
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
fun EndTimeField(
    state: HabitDialogState,
    onEvent: (HabitDialogEvent) -> Unit
) {

    // When state.endTime is non-null, the same object is changed in place by the calls below, not
    // a copy.
    val endTime = state.endTime
        ?: state.calendarState?.clone() as Calendar?
        ?: Calendar.getInstance()

    // Clearing seconds and milliseconds means the reported time is whole minutes, e.g.
    // 14:07:39.512 becomes 14:07:00.000.
    endTime.set(Calendar.MILLISECOND, 0)
    endTime.set(Calendar.SECOND, 0)

    // The picker opens at the Calendar's hour and minute but shows a 12-hour clock.
    val endTimePickerState = rememberTimePickerState(
        initialHour = endTime.get(Calendar.HOUR_OF_DAY),
        initialMinute = endTime.get(Calendar.MINUTE),
        is24Hour = false
    )

    val lastTime = state.endTime?.getTimeString()
    val default = lastTime ?: stringResource(R.string.end)
    // remember has no keys, so the label takes its initial value only on first composition; later
    // changes to state.endTime do not update it.
    val endValue = remember { mutableStateOf(default) }
    val isOpenEndTimePicker = remember { mutableStateOf(false) }

    if (isOpenEndTimePicker.value) {
        AlertDialog(
            onDismissRequest = { isOpenEndTimePicker.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        endTime.set(Calendar.HOUR_OF_DAY, endTimePickerState.hour)
                        endTime.set(Calendar.MINUTE, endTimePickerState.minute)
                        endValue.value =
                            format(endTimePickerState.hour) +
                                    ":" +
                                    format(endTimePickerState.minute)
                        onEvent(HabitDialogEvent.SetEndTime(endTime))
                        isOpenEndTimePicker.value = false
                    }
                ) {
                    Text("OK")
                }
            },
            title = {
                TimePicker(
                    state = endTimePickerState
                )
            }
        )
    }
    FilledTonalButton(
        onClick = {
            if (state.startTime != null) {
                isOpenEndTimePicker.value = true
            } else {
                // Without a start time the picker stays closed and the label reverts to its
                // initial value.
                endValue.value = default
            }
        }
    ) {
        // A null isErrorEndTime counts as no error.
        Text(
            text = endValue.value,
            color = if (state.isErrorEndTime == true) MaterialTheme.colorScheme.error
            else MaterialTheme.colorScheme.onSurface
        )
    }
}
