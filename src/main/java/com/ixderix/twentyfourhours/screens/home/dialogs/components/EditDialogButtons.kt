/*
 * Draws the Delete and Save row of the habit edit dialog and turns taps into HabitDialogEvent
 * values passed to onEvent, each carrying dismissDialog so the handler can close the dialog.
 * Deleting a completed habit first sets the local isAlert state, which shows a confirmation
 * AlertDialog whose two buttons both send DeleteHabit, differing only in the boolean flag.
 */
package com.ixderix.twentyfourhours.screens.home.dialogs.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.home.events.HabitDialogEvent
import com.ixderix.twentyfourhours.screens.home.states.HabitDialogState

@Composable
fun EditDialogButtons(
    state: HabitDialogState,
    onEvent: (HabitDialogEvent) -> Unit,
    dismissDialog: () -> Unit
) {
    // Remembered across recompositions so the alert stays open while shown; it starts hidden and
    // only the Delete button sets it true.
    var isAlert by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextButton(
            onClick = {
                // A completed habit asks for confirmation before it is deleted
                if (state.editedHabit?.habit?.completed == true) {
                    isAlert = true
                } else {
                    // A null editedHabit or habit also lands here, so the habit is sent straight
                    // to DeleteHabit with false and no alert.
                    onEvent(HabitDialogEvent.DeleteHabit(dismissDialog, false))
                }
            }
        ) {
            Text(text = stringResource(R.string.dialog_delete))
        }

        // The weighted spacer takes all leftover width, pushing Save to the right edge while
        // Delete stays at the start.
        Spacer(Modifier.weight(1f))

        // Save is disabled until a habit type is chosen, so this button never sends SaveHabit
        // while selectedHabitType is null.
        val enabled = state.selectedHabitType != null

        TextButton(
            onClick = {
                onEvent(HabitDialogEvent.SaveHabit(dismissDialog))
            },
            enabled = enabled
        ) {
            Text(text = stringResource(R.string.dialog_save))
        }
    }

    if (isAlert) {
        // Back or an outside tap only hides the alert through onDismissRequest; Yes sends the flag
        // true, No sends false, and neither button clears isAlert here.
        AlertDialog(
            onDismissRequest = { isAlert = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        onEvent(HabitDialogEvent.DeleteHabit(dismissDialog, true))
                    }
                ) {
                    Text(text = stringResource(R.string.dialog_yes))
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    onEvent(HabitDialogEvent.DeleteHabit(dismissDialog, false))
                }) {
                    Text(text = stringResource(R.string.dialog_no))
                }
            },
            title = { Text(text = stringResource(R.string.dialog_delete_habit_title)) },
            text = {
                Text(
                    text = stringResource(R.string.dialog_delete_habit_info)
                )
            }
        )
    }
}
