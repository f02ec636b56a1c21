/*
 * Shows the counter habits held in HabitState as a scrolling column of CounterHabitItem rows, or a
 * centered message when the list is empty. State flows in, and user actions flow out only through
 * onEvent: tapping a row sends ShowCounterDialog for that habit, and a row is drawn expanded once
 * the state reports that dialog open for an equal habit.
 */
package com.ixderix.twentyfourhours.screens.home.tabs.components.counter

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.objects.CounterHabitWithType
import com.ixderix.twentyfourhours.screens.home.events.HabitEvent
import com.ixderix.twentyfourhours.screens.home.states.HabitState

@Composable
fun CountersListDisplay(
    state: HabitState,
    onEvent: (HabitEvent) -> Unit,
) {
    if (state.counterHabits.isNotEmpty()) {
        // The scroll state is remembered across recompositions, and animateContentSize animates
        // the column's height when a row expands or collapses.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A row is expanded only when both conditions hold, so at most rows equal to
            // displayedCounterHabit expand.
            state.counterHabits.forEach { counterHabitWithType ->
                CounterHabitItem(
                    counterHabitWithType = counterHabitWithType,
                    onEvent = onEvent,
                    isExpanded = state.showCounterDialog && state.displayedCounterHabit == counterHabitWithType,
                    onClick = { onEvent(HabitEvent.ShowCounterDialog(counterHabitWithType)) }
                )
            }
            // Adds 300dp of empty scrollable space after the last row.
            Spacer(modifier = Modifier.height(300.dp))
        }
    } else {
        // Shown when counterHabits is empty.
        Text(text = stringResource(R.string.you_don_t_have_any_counters),
            color = MaterialTheme.colorScheme.primary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
