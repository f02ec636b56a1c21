/*
 * Name input for the ambition dialog, built on AppTextField. Edits go up as SetName events while
 * the field shows state.name, so the text changes only when the dialog state takes the event.
 */
package com.ixderix.twentyfourhours.screens.ambitions.dialogs.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.components.general.AppTextField
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionDialogEvent
import com.ixderix.twentyfourhours.screens.ambitions.states.AmbitionDialogState

/**
 * The length check applies to the whole new value: pasting text that would make a 20-character
 * name 26 characters long drops the entire edit, and the old name stays as it was.
 */
@Composable
fun NameField(
    state: AmbitionDialogState,
    onEvent: (AmbitionDialogEvent) -> Unit
) {

    // Read during composition because the Done action runs later and needs it to clear focus from
    // the field.
    val focusManager = LocalFocusManager.current

    // A null name is shown as an empty field.
    AppTextField(
        value = state.name ?: "",
        // names longer than 24 characters are ignored
        onValueChange = { if (it.length <= 24) onEvent(AmbitionDialogEvent.SetName(it)) },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(text = stringResource(id = R.string.name)) },
        supportingText = { Text(text = "max 24") },
        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences, autoCorrect = true),
        keyboardActions = KeyboardActions(onDone = {
            focusManager.clearFocus()
        }),
        singleLine = true
    )
}
