/*
 * Shows a horizontally scrolling row of counter habits for the ambition dialog's selected habit
 * type, so the user can pick one to connect. ChooseCounter collects the counters from the flow
 * supplied for that type and builds one CounterChoice per item. Each choice is marked selected
 * when its counterHabit equals state.connectedHabit. A click sends SetConnectedHabit through
 * onEvent, so the highlight moves only after the caller updates the state.
 */
package com.ixderix.twentyfourhours.screens.ambitions.dialogs.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.database.objects.CounterHabitWithType
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionDialogEvent
import com.ixderix.twentyfourhours.screens.ambitions.states.AmbitionDialogState

import kotlinx.coroutines.flow.Flow

@Composable
fun ChooseCounter(
    state: AmbitionDialogState,
    onEvent: (AmbitionDialogEvent) -> Unit,
    getCounters: (Int) -> Flow<List<CounterHabitWithType>>
) {
    // The state must already hold a selected type with a non-null habitTypeId, or the !!
    // assertions throw. The list starts empty, so the row renders blank until the flow first
    // emits.
    val counters: List<CounterHabitWithType> by getCounters(
        state.selectedType!!.habitTypeId!!
    ).collectAsState(initial = emptyList())

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        items(counters) {
            CounterChoice(
                counterHabitWithType = it,
                onEvent = onEvent,
                isSelected = state.connectedHabit == it.counterHabit
            )
        }
    }
}

@Composable
fun CounterChoice(
    counterHabitWithType: CounterHabitWithType,
    onEvent: (AmbitionDialogEvent) -> Unit,
    isSelected: Boolean = false,
) {
    val modifier = Modifier.padding(8.dp)
    // A selected button is filled with the habit type's color and uses surface-colored content. An
    // unselected button keeps the default container and shows its content in the type's color.
    val elevatedButtonColors =
        if (isSelected) ButtonDefaults.elevatedButtonColors(
            containerColor = Color(counterHabitWithType.habitType.color),
            contentColor = MaterialTheme.colorScheme.surface
        ) else ButtonDefaults.elevatedButtonColors(
            contentColor = Color(counterHabitWithType.habitType.color)
        )

    ElevatedButton(
        onClick = { onEvent(AmbitionDialogEvent.SetConnectedHabit(counterHabitWithType.counterHabit)) },
        modifier = modifier,
        colors = elevatedButtonColors
    ) {
        Row(verticalAlignment = Alignment.Top) {
            Icon(
                imageVector = counterHabitWithType.habitType.icon,
                contentDescription = null
            )
            val habitName = counterHabitWithType.counterHabit.name
            // The label is the number of counts plus the counter's name, falling back to the type
            // name when the name is null. For example, three counts and no name give "3 " followed
            // by the type name.
            Text(text = "${counterHabitWithType.counts.size} " + (if (habitName != null) habitName else counterHabitWithType.habitType.name))
        }
    }
}
