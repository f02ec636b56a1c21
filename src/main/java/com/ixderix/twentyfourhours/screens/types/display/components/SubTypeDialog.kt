/*
 * Shows two optional sub-type dialogs from `TypeDisplayState` and reports every user action to
 * `onEvent` as a `HabitTypeEvent`. The first dialog edits the sub-type name. The second confirms
 * deletion. Each dialog is controlled by its own state flag. Nothing here holds local state, so
 * the caller must feed updated state back before anything on screen changes.
 */
package com.ixderix.twentyfourhours.screens.types.display.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.types.events.HabitTypeEvent
import com.ixderix.twentyfourhours.screens.types.states.TypeDisplayState

@Composable
fun SubTypeDialog(
    state: TypeDisplayState,
    onEvent: (HabitTypeEvent) -> Unit
) {
    // The edit dialog leaves `confirmButton` empty. Its save and delete actions are icon buttons
    // inside the text row instead.
    if (state.isEditingSubType) {
        AlertDialog(
            onDismissRequest = { onEvent(HabitTypeEvent.CloseSubTypeDialog) },
            confirmButton = {},
            title = {
                Text(
                    text = stringResource(id = R.string.editing) + " " + state.initialSubTypeName
                )
            },
            text = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // This icon sends `ToggleDeleteSubTypeDialog` and does not delete anything
                    // itself. Deletion is only requested through `DeleteSubType` in the
                    // confirmation dialog below.
                    IconButton(
                        onClick = { onEvent(HabitTypeEvent.ToggleDeleteSubTypeDialog) },
                        content = {
                            Icon(
                                imageVector = Icons.Default.DeleteOutline,
                                contentDescription = null
                            )
                        }
                    )
                    // A null `editedSubType` shows as an empty field. Typed text only appears once
                    // the caller puts it back into `state`.
                    TextField(
                        value = state.editedSubType ?: "",
                        onValueChange = {
                            // Sub-type names are kept below 24 characters
                            if (it.length < 24) {
                                // For example, a 23-character value is sent but a 24-character one
                                // is dropped, so the field keeps its previous text. A long paste
                                // is ignored entirely rather than cut short.
                                onEvent(HabitTypeEvent.SetSubTypeName(it))
                            }
                        },
                        modifier = Modifier.weight(1f),
                        isError = state.isErrorName
                    )
                    // Saving only sends `SaveSubTypeDialog`. Any rejection comes back through
                    // `state.isErrorName`, which turns the field red.
                    IconButton(
                        onClick = { onEvent(HabitTypeEvent.SaveSubTypeDialog) },
                        content = {
                            Icon(
                                imageVector = Icons.Default.Check,
                                contentDescription = null
                            )
                        }
                    )
                }
            }
        )
    }

    // This check is separate from `isEditingSubType`, so both dialogs can be composed at the same
    // time when both flags are true.
    if (state.isDeleting) {
        // There is no dismiss button here. Cancelling happens through `onDismissRequest`, which
        // sends the same toggle event as the delete icon.
        AlertDialog(
            onDismissRequest = {
                onEvent(HabitTypeEvent.ToggleDeleteSubTypeDialog)
            },
            confirmButton = {
                TextButton(onClick = { onEvent(HabitTypeEvent.DeleteSubType) }) {
                    Text(text = stringResource(id = R.string.delete))
                }
            },
            title = {
                Text(
                    text = stringResource(id = R.string.deleting) + " " + state.initialSubTypeName
                )
            },
            text = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        text = stringResource(R.string.are_you_sure_you_want_to_delete_this_sub_type),
                        textAlign = TextAlign.Center
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(text = stringResource(id = R.string.delete_all_experience_gained))
                        // The weighted spacer takes up the leftover width, which pushes the switch
                        // to the right edge of the row.
                        Spacer(Modifier.weight(1f))
                        // The new checked value is not passed on. `ChangeWithExperience` carries
                        // no data, so the switch only changes if the handler flips
                        // `deleteExperience` itself.
                        Switch(
                            checked = state.deleteExperience,
                            onCheckedChange = { onEvent(HabitTypeEvent.ChangeWithExperience) }
                        )
                    }
                }
            }
        )
    }
}
