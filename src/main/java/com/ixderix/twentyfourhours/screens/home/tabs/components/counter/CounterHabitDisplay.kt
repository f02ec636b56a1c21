/*
 * Shows a summary for one counter habit: its total experience, the date of its latest count and
 * its streak amount, with two action buttons below. The composable only reads the given
 * CounterHabitWithType and never changes it. Both buttons pass the inner counterHabit to onEvent,
 * so the caller that handles the event makes the actual state change.
 */
package com.ixderix.twentyfourhours.screens.home.tabs.components.counter

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.LocalFireDepartment
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.objects.CounterHabitWithType
import com.ixderix.twentyfourhours.functions.dateFormat
import com.ixderix.twentyfourhours.screens.ambitions.screen.components.InfoRow
import com.ixderix.twentyfourhours.screens.home.events.HabitEvent

@Composable
fun CounterHabitDisplay(
    displayedCounterHabit: CounterHabitWithType,
    onEvent: (HabitEvent) -> Unit,
) {
    // animateContentSize makes the column grow or shrink smoothly when a row's text changes
    // length.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Experience is the habit's general gain plus every count's experience: a gain of 10 with
        // counts worth 5 and 3 shows "18". With no counts the sum is 0, so only the general gain
        // shows.
        InfoRow(
            icon = Icons.Outlined.Star,
            firstText = stringResource(R.string.experience_w_comma),
            secondText = (displayedCounterHabit.counterHabit.generalExperienceGain + displayedCounterHabit.counts.sumOf { it.experience }).toString()
        )
        InfoRow(
            icon = Icons.Outlined.CalendarMonth,
            firstText = stringResource(R.string.recent_activity),
            secondText = if (displayedCounterHabit.counts.isNotEmpty()) {
                // The isNotEmpty check guards this call, because last() throws on an empty list.
                dateFormat.format(displayedCounterHabit.counts.last().date)
            } else {
                stringResource(R.string.never)
            }
        )
        InfoRow(
            icon = Icons.Outlined.LocalFireDepartment,
            firstText = stringResource(R.string.streak_amount_comma),
            secondText = displayedCounterHabit.counterHabit.streakAmount.toString()
        )
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The complete button sends RestartCounter rather than a separate completion event.
            TextButton(onClick = {
                onEvent(HabitEvent.RestartCounter(displayedCounterHabit.counterHabit))
            }) {
                Text(
                    text = stringResource(R.string.complete_counter)
                )
            }
            // The weighted spacer fills the space between the two buttons, so they sit at opposite
            // ends.
            Spacer(modifier = Modifier.weight(1f))
            // The abandon button sends DeleteCounterHabit with the same habit object.
            TextButton(onClick = {
                onEvent(HabitEvent.DeleteCounterHabit(displayedCounterHabit.counterHabit))
            }) {
                Text(
                    text = stringResource(R.string.abandon_counter)
                )
            }
        }
    }
}
