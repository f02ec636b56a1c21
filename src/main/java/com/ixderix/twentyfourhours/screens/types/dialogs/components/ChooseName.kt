/*
 * A single-line text field for the habit category's name. It reads the name and its error flag
 * from HabitTypeState and reports each accepted edit as a SetName event. The field shows
 * state.name, so its text changes only after the state has been updated.
 */
package com.ixderix.twentyfourhours.screens.types.dialogs.components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AssignmentTurnedIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization

import com.ixderix.twentyfourhours.components.general.AppTextField
import com.ixderix.twentyfourhours.screens.types.events.HabitTypeEvent
import com.ixderix.twentyfourhours.screens.types.states.HabitTypeState

@Composable
fun ChooseName(
    modifier: Modifier = Modifier,
    state: HabitTypeState,
    onEvent: (HabitTypeEvent) -> Unit
) {
    AppTextField(
        value = state.name,
        onValueChange = {
            if (it.length <= 16) {
                // Edits longer than 16 characters are dropped and the field keeps its previous
                // value. A 17-character paste is ignored as a whole, not cut down to 16.
                onEvent(HabitTypeEvent.SetName(it))
            }
        },
        modifier = modifier,
        label = { Text(text = "Habit Name") },
        leadingIcon = {
            Icon(
                imageVector = Icons.Filled.AssignmentTurnedIn,
                contentDescription = null
            )
        },
        isError = state.isErrorName == true,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            autoCorrect = true
        ),
        singleLine = true
    )
}
