/*
 * Draws the name input of the habit dialog. The field shows state.name and reports each accepted
 * edit as a SetName event, so the text lives in HabitDialogState and not here.
 */
package com.ixderix.twentyfourhours.screens.home.dialogs.components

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
import com.ixderix.twentyfourhours.screens.home.events.HabitDialogEvent
import com.ixderix.twentyfourhours.screens.home.states.HabitDialogState

/**
 * Over-long input is rejected whole, not cut: a paste that would make 30 characters leaves the old
 * name unchanged. The keyboard capitalizes sentences and autocorrects, and the single-line field's
 * Done action clears focus.
 */
@Composable
fun NameField(
    state: HabitDialogState,
    onEvent: (HabitDialogEvent) -> Unit
) {
    // The focus manager is read during composition so that the Done callback can use it later.
    val focusManager = LocalFocusManager.current

    // A null name is shown as an empty field; names longer than 24 characters are ignored.
    AppTextField(
        value = state.name ?: "",
        onValueChange = { if (it.length <= 24) onEvent(HabitDialogEvent.SetName(it)) },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(text = stringResource(id = R.string.name)) },
        supportingText = { Text(text = "max 24") },
        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences, autoCorrect = true),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        singleLine = true
    )
}
