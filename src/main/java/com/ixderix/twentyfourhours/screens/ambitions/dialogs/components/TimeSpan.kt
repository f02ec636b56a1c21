/*
 * Shows a dropdown picker for an ambition's time span inside the ambition dialog. The current
 * value comes from the dialog state and is shown by name in a read-only field that anchors an
 * exposed dropdown menu. A pick is not stored here; it is sent back through onEvent as a
 * SetTimeSpan event. Whether the menu is open is kept in local remembered state.
 */
package com.ixderix.twentyfourhours.screens.ambitions.dialogs.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.components.general.AppTextField
import com.ixderix.twentyfourhours.helpers.AmbitionHelper
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionDialogEvent
import com.ixderix.twentyfourhours.screens.ambitions.states.AmbitionDialogState

@OptIn(
    ExperimentalMaterial3Api::class
)
@Composable
fun TimeSpan(
    state: AmbitionDialogState,
    onEvent: (AmbitionDialogEvent) -> Unit,
) {
    val context = LocalContext.current
    // Each pair is (value, display name): first is matched against state.timeSpan and second is
    // shown. If no pair matches, the field shows an empty string.
    val timeSpans = AmbitionHelper.getTimeSpansWithNames(context)
    // Set to false when an item is chosen or the menu is dismissed.
    var isExpanded by remember { mutableStateOf(false) }
    // Used by the keyboard's Next action to move focus down to the next field.
    val focusManager = LocalFocusManager.current

    // Tapping the anchored field flips isExpanded through onExpandedChange.
    ExposedDropdownMenuBox(
        expanded = isExpanded,
        onExpandedChange = { isExpanded = it }
    ) {
        // Read-only field showing the name of the selected time span; the menu below picks it
        AppTextField(
            label = { Text(text = stringResource(id = R.string.time_span)) },
            value = timeSpans.firstOrNull { it.first == state.timeSpan }?.second ?: "",
            readOnly = true,
            leadingIcon = { Icon(imageVector = Icons.Default.DateRange, contentDescription = null) },
            onValueChange = { },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = isExpanded) },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            ),
            modifier = Modifier
                .menuAnchor()
                .fillMaxWidth()
        )

        // Dismissing by tapping outside only closes the menu and sends no event, so the selection
        // stays the same.
        ExposedDropdownMenu(
            expanded = isExpanded,
            onDismissRequest = { isExpanded = false }
        ) {
            // A click closes the menu, then reports the value. The field shows the new name only
            // once the caller's state holds that value.
            timeSpans.forEach { (value, label) ->
                DropdownMenuItem(
                    text = { Text(text = label) },
                    onClick = {
                        isExpanded = false
                        onEvent(AmbitionDialogEvent.SetTimeSpan(value))
                    }
                )
            }
        }
    }
}
