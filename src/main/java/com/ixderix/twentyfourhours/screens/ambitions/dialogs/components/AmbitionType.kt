/*
 * Shows the ambition dialog's type picker as a grid of square buttons, one per ambition type. The
 * menu gets type and name pairs from AmbitionHelper and lays them out three per row. Each button
 * compares its type with the dialog state to choose its colours. A click only sends a
 * SetAmbitionType event through onEvent, so the highlight moves once the caller recomposes with
 * the updated state.
 */
package com.ixderix.twentyfourhours.screens.ambitions.dialogs.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircleOutline
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.HourglassEmpty
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.database.objects.AmbitionType
import com.ixderix.twentyfourhours.helpers.AmbitionHelper
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionDialogEvent
import com.ixderix.twentyfourhours.screens.ambitions.states.AmbitionDialogState

/**
 * FlowRow is part of the experimental layout API, so this opt-in is required for the menu to
 * compile.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BetterAmbitionTypeMenu(
    state: AmbitionDialogState,
    onEvent: (AmbitionDialogEvent) -> Unit
) {
    val context = LocalContext.current
    // Each entry is destructured into a type and its display name below, so the order returned
    // here is the order the buttons appear in.
    val types = AmbitionHelper.getAmbitionTypesWithNames(context)

    // With maxItemsInEachRow = 3, four types wrap into a row of three and a row of one, and
    // SpaceAround shares out the leftover space in each row.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalArrangement = Arrangement.SpaceAround,
        maxItemsInEachRow = 3
    ) {
        // A button is highlighted when its type equals state.ambitionType; if no listed type
        // matches, no button is highlighted.
        types.forEach { (type, name) ->
            AmbitionTypeButton(type, name, state.ambitionType == type, onEvent)
        }
    }
}

@Composable
private fun AmbitionTypeButton(
    type: AmbitionType,
    name: String,
    isSelected: Boolean,
    onEvent: (AmbitionDialogEvent) -> Unit,
) {
    // The fixed 100dp square keeps every button the same size whatever the length of its label, so
    // the rows line up as a grid.
    val modifier = Modifier
        .padding(8.dp)
        .size(100.dp)

    // Selection swaps the surface and primary colours between container and content, so the
    // selected button appears inverted.
    val colors =
        if (!isSelected) {
            ButtonDefaults.elevatedButtonColors(
                containerColor = MaterialTheme.colorScheme.surface,
                contentColor = MaterialTheme.colorScheme.primary,
            )
        } else {
            ButtonDefaults.elevatedButtonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.surface,
            )
        }

    ElevatedButton(
        onClick = { onEvent(AmbitionDialogEvent.SetAmbitionType(type)) },
        modifier = modifier,
        colors = colors
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Types other than these three fall to the empty branch and show only their label; the
            // icons pass a null contentDescription because the text beside them names the button.
            when (type) {
                AmbitionType.Counter -> Icon(
                    imageVector = Icons.Outlined.AddCircleOutline,
                    contentDescription = null
                )

                AmbitionType.General -> Icon(
                    imageVector = Icons.Outlined.EmojiEvents,
                    contentDescription = null
                )

                AmbitionType.Hours -> Icon(
                    imageVector = Icons.Outlined.HourglassEmpty,
                    contentDescription = null
                )

                else -> {}
            }
            Text(text = name)
        }
    }
}
