/*
 * Shows the category's distinct habit names as chips inside a card, reading them from
 * TypeDisplayState.uniqueNames. A tap on a chip becomes an OpenSubTypeDialog event carrying that
 * name. The composable holds no state of its own.
 */
package com.ixderix.twentyfourhours.screens.types.display.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.components.general.DefaultCard
import com.ixderix.twentyfourhours.screens.types.events.HabitTypeEvent
import com.ixderix.twentyfourhours.screens.types.states.TypeDisplayState

/**
 * The habit names used within the category. Tapping one opens its edit dialog.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun UniqueNames(
    state: TypeDisplayState,
    onEvent: (HabitTypeEvent) -> Unit
) {
    DefaultCard(modifier = Modifier.padding(8.dp), onClick = {}) {
        Text(
            text = stringResource(R.string.names_used),
            modifier = Modifier.padding(8.dp),
            style = MaterialTheme.typography.headlineMedium
        )
        // FlowRow wraps chips onto new lines when they no longer fit the width, so a long list of
        // names grows downward instead of overflowing.
        FlowRow(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // With an empty list, the card still shows its heading but no chips.
            state.uniqueNames.forEach { name ->
                AssistChip(
                    onClick = { onEvent(HabitTypeEvent.OpenSubTypeDialog(name)) },
                    label = { Text(text = name) }
                )
            }
        }
    }
}
