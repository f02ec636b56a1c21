/*
 * Shows an icon-picker button that opens a Dialog holding ChooseIconDialog, which receives onEvent
 * and the open flag. The button tints itself with the error color when the state flags an icon
 * error.
 */
package com.ixderix.twentyfourhours.screens.types.dialogs.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddReaction
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.window.Dialog

import com.ixderix.twentyfourhours.screens.types.events.HabitTypeEvent
import com.ixderix.twentyfourhours.screens.types.states.HabitTypeState

@Composable
fun ChooseIcon(
    state: HabitTypeState,
    onEvent: (HabitTypeEvent) -> Unit
) {
    // Kept as a MutableState object rather than delegated with by, so it can be passed to
    // ChooseIconDialog; remember keeps it across recompositions.
    var isIconDialogOpen = remember { mutableStateOf(false) }

    // The comparison with true means a null isErrorIcon gets the default colors, like false.
    FilledTonalButton(
        colors =
            if (state.isErrorIcon == true)
                ButtonDefaults.filledTonalButtonColors(
                    MaterialTheme.colorScheme.error.copy(alpha = 0.4f)
                )
            else
                ButtonDefaults.filledTonalButtonColors(),
        onClick = {
            isIconDialogOpen.value = true
        }
    ) {
        Icon(
            imageVector = Icons.Default.AddReaction,
            contentDescription = null
        )
    }

    // Dismissing sets the flag false, which drops the Dialog on the next recomposition.
    if (isIconDialogOpen.value) {
        Dialog(
            onDismissRequest = {
                isIconDialogOpen.value = false
            }
        ) {
            ChooseIconDialog(
                onEvent,
                isIconDialogOpen
            )
        }
    }
}
