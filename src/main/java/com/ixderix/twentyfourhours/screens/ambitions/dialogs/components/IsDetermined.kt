/*
 * Builds the ambition dialog's "determined" row: an info icon that opens a rich tooltip sits on
 * the left, and a switch sits on the right. The switch reads state.isDetermined and reports each
 * toggle to the caller as SetIsDetermined through onEvent, so it only moves once the caller feeds
 * back a new state. RichTooltipBox wraps the Material3 TooltipBox so the rich tooltip body is
 * placed by the plain-tooltip position provider.
 */
package com.ixderix.twentyfourhours.screens.ambitions.dialogs.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.RichTooltip
import androidx.compose.material3.TooltipState
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionDialogEvent
import com.ixderix.twentyfourhours.screens.ambitions.states.AmbitionDialogState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IsDetermined(
    state: AmbitionDialogState,
    onEvent: (AmbitionDialogEvent) -> Unit
) {
    // A persistent tooltip stays open until dismissed rather than timing out, so the OK action
    // below is what closes it.
    val tooltipState = rememberTooltipState(isPersistent = true)

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same string serves as the tooltip text and as the icon's content description.
        RichTooltipBox(
            tooltipState = tooltipState,
            text = { Text(stringResource(R.string.determination_tooltip)) },
            action = {
                TextButton(onClick = { tooltipState.dismiss() }) {
                    Text(stringResource(R.string.ok))
                }
            },
            content = {
                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = stringResource(R.string.determination_tooltip)
                )
            }
        )
        // This weighted spacer takes the leftover width, which pushes the switch to the row's end
        // even though the arrangement is Start.
        Spacer(Modifier.weight(1f))
        Switch(
            checked = state.isDetermined,
            onCheckedChange = { onEvent(AmbitionDialogEvent.SetIsDetermined(it)) }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RichTooltipBox(
    tooltipState: TooltipState,
    text: @Composable () -> Unit,
    action: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // The caller owns tooltipState, so code outside this box, such as the OK button, can dismiss
    // the tooltip.
    TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = { RichTooltip(action = action, text = text) },
        state = tooltipState,
        content = content
    )
}
