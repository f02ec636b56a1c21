/*
 * Shows a button that opens a Material 3 date picker dialog and passes the confirmed date to the
 * ambition dialog through onEvent. Tapping the button toggles the dialog. Confirming with a date
 * chosen wraps the picker's millis in a Calendar, sends SetSpecificDate, replaces the button label
 * with the formatted date, and closes the dialog. The label turns the error color when the state
 * flags the specific date.
 */
package com.ixderix.twentyfourhours.screens.ambitions.dialogs.components

import android.icu.util.Calendar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.functions.dateFormat
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionDialogEvent
import com.ixderix.twentyfourhours.screens.ambitions.states.AmbitionDialogState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChooseDate(
    state: AmbitionDialogState,
    onEvent: (AmbitionDialogEvent) -> Unit
) {

    // Remembered across recompositions, so a reopened dialog still shows the last selection.
    val datePickerState = rememberDatePickerState()

    var isDialogShown by remember {
        mutableStateOf(false)
    }

    val chooseDateText = stringResource(id = R.string.choose_date)

    // The label is kept locally and never read from state, so it only reflects dates confirmed
    // through this dialog.
    var textState by remember {
        mutableStateOf(chooseDateText)
    }

    TextButton(
        onClick = {
            isDialogShown = !isDialogShown
        }) {
        Text(
            text = textState,
            color = if (state.isErrorSpecificDate == true) {
                MaterialTheme.colorScheme.error
            } else {
                MaterialTheme.colorScheme.primary
            }
        )
    }
    
    if (isDialogShown) {
        DatePickerDialog(
            onDismissRequest = {
                isDialogShown = false
            },
            confirmButton = {
                TextButton(onClick = {
                    val selectedTime = datePickerState.selectedDateMillis

                    if (selectedTime != null) {
                        // Confirm only acts when a date is picked; with none selected, the dialog
                        // stays open.
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = selectedTime

                        onEvent(AmbitionDialogEvent.SetSpecificDate(calendar))
                        textState = dateFormat.format(calendar)
                        isDialogShown = false
                    }
                }) {
                    Text(text = stringResource(id = R.string.confirm))
                }
            }
        ) {
            DatePicker(state = datePickerState)
        }
    }
}
