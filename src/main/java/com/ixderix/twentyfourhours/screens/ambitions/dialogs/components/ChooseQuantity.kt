/*
 * Renders the quantity input of the ambition dialog. It reads AmbitionDialogState and reports each
 * edit through onEvent as AmbitionDialogEvent.SetQuantity, without changing the state itself. The
 * quantity is a single Float. The first field edits its whole part. For Hours ambitions, a second
 * field edits its fractional part as minutes. Each field rebuilds the full value while keeping the
 * other field's part, so both stay in one number.
 */
package com.ixderix.twentyfourhours.screens.ambitions.dialogs.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.components.general.AppTextField
import com.ixderix.twentyfourhours.database.objects.AmbitionType
import com.ixderix.twentyfourhours.helpers.AmbitionHelper
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionDialogEvent
import com.ixderix.twentyfourhours.screens.ambitions.states.AmbitionDialogState
import kotlin.math.roundToInt

@Composable
fun ChooseQuantity(
    state: AmbitionDialogState,
    onEvent: (AmbitionDialogEvent) -> Unit
) {
    val context = LocalContext.current
    // The label is the display name paired with the current ambition type. If the type is null or
    // has no matching pair, the label is empty.
    val selectedAmbitionName = AmbitionHelper.getAmbitionTypesWithNames(context)
        .find { it.first == state.ambitionType }?.second

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The value shown is truncated to the whole part, so 2.5 shows "2" and a null quantity
        // shows an empty field.
        AppTextField(
            value = state.quantity?.toInt()?.toString() ?: "",
            onValueChange = {
                if (it.toIntOrNull() != null) {
                    // Whole hours may not reach the maximum allowed for the chosen time span
                    if (state.ambitionType == AmbitionType.Hours
                        && it.toInt() >= state.timeSpan?.let { time -> with(AmbitionHelper) { time.getMaxHours(state.specificDate) } }?.amount ?: 0
                    ) return@AppTextField
                    // Only the whole part is replaced and the fraction is kept: with quantity 2.5,
                    // typing "3" gives 2.5 - 2 + 3 = 3.5.
                    onEvent(AmbitionDialogEvent.SetQuantity((state.quantity ?: 0f) - (state.quantity?.toInt() ?: 0) + it.toInt()))
                } else {
                    // Any text that does not parse as an Int, including an empty field, drops the
                    // whole part but keeps the fraction, so 2.5 becomes 0.5.
                    onEvent(AmbitionDialogEvent.SetQuantity((state.quantity ?: 0f) - (state.quantity?.toInt() ?: 0)))
                }
            },
            modifier = Modifier.weight(1f),
            placeholder = { Text("0") },
            label = {
                Text(selectedAmbitionName ?: "")
            },
            supportingText = {
                if (state.isErrorQuantity == true) {
                    // Both fields read the same error flag, so an invalid quantity marks them
                    // together.
                    Text(text = stringResource(id = R.string.quantity_is_not_valid))
                }
            },
            isError = state.isErrorQuantity == true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Decimal,
                imeAction = ImeAction.Done
            ),
            enabled = state.ambitionType != null && state.timeSpan != null
        )
        // The minutes field exists only for Hours ambitions; other types use the whole-number
        // field alone.
        if (state.ambitionType == AmbitionType.Hours) {
            // Minutes come from the fractional part times 60, rounded: 2.5 shows "30" and 2.25
            // shows "15".
            AppTextField(
                value = state.quantity?.let { floatQuantity ->
                    ((floatQuantity - floatQuantity.toInt()) * 60).roundToInt()
                }?.toString() ?: "",
                onValueChange = {
                    if (it.toIntOrNull() != null) {
                        // The length check rejects entries such as "005", even though their value
                        // is below 60.
                        if (it.length <= 2 && it.toInt() < 60) {
                            // Minutes are stored as a fraction of an hour on top of the whole
                            // hours: 2 hours with "30" gives 2 + 30/60 = 2.5. The checks limit
                            // input to at most two characters, below 60.
                            onEvent(AmbitionDialogEvent.SetQuantity((state.quantity?.toInt() ?: 0) + it.toInt() / 60f))
                        }
                    } else {
                        // Text that is not an Int, including an empty field, drops the minutes and
                        // keeps the whole hours, so 2.5 becomes 2.0.
                        onEvent(AmbitionDialogEvent.SetQuantity((state.quantity?.toInt() ?: 0).toFloat()))
                    }
                },
                modifier = Modifier.weight(1f),
                label = { Text("Minutes") },
                supportingText = {
                    if (state.isErrorQuantity == true) {
                        Text(text = stringResource(id = R.string.quantity_is_not_valid))
                    }
                },
                isError = state.isErrorQuantity == true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Done
                ),
                enabled = state.timeSpan != null
            )
        }
    }
}
