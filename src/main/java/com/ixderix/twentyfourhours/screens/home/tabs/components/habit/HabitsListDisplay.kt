/*
 * Shows today's habits as a scrolling column, or a message with an explanation button when there
 * are none. Habits with an end time get an ActivityHabitItem and the rest get a GeneralHabitItem.
 * Each row sends a CompleteHabit event through onEvent and, on click, asks the activity-scoped
 * DialogsViewModel to open the edit dialog for that habit.
 */
package com.ixderix.twentyfourhours.screens.home.tabs.components.habit

import androidx.activity.ComponentActivity
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.help.components.ExplanationButton
import com.ixderix.twentyfourhours.screens.help.objects.MainRow
import com.ixderix.twentyfourhours.screens.home.events.HabitEvent
import com.ixderix.twentyfourhours.screens.home.states.HabitState
import com.ixderix.twentyfourhours.viewmodels.DialogsViewModel

@Composable
fun HabitsListDisplay(
    state: HabitState,
    onEvent: (HabitEvent) -> Unit,
    // Scoped to the hosting activity
    model: DialogsViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {
    // Read once during composition, because the completion lambdas below run later from clicks,
    // where composition locals such as LocalContext cannot be read.
    val context = LocalContext.current

    // An empty totalHabitsOfToday skips the list entirely and falls through to the message row.
    if (state.totalHabitsOfToday.isNotEmpty())
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Rows appear in the order of totalHabitsOfToday, with no sorting or filtering here.
            state.totalHabitsOfToday.forEach { habitWithType ->
                if (habitWithType.habit.endTime != null) {
                    ActivityHabitItem(
                        habitWithType = habitWithType,
                        onEvent = { onEvent(HabitEvent.CompleteHabit(habitWithType, context)) },
                        onClick = { model.showEditDialog(habitWithType) },
                    )
                } else {
                    // Only this branch passes showRepeatIcon, taken straight from the habit's
                    // repetitive flag.
                    GeneralHabitItem(
                        showRepeatIcon = habitWithType.habit.repetitive,
                        habitWithType = habitWithType,
                        onEvent = { onEvent(HabitEvent.CompleteHabit(habitWithType, context)) },
                        onClick = { model.showEditDialog(habitWithType) },
                    )
                }
            }
            // Adds 300 dp of blank space after the last row, inside the scrolling column.
            Spacer(Modifier.height(300.dp))
        }
    else
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // TextAlign.Center only centers lines within the text's own bounds, while the row
            // keeps the text and button packed at the start.
            Text(
                text = stringResource(R.string.no_habits_used_or_scheduled_today),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
            ExplanationButton(MainRow.Habits)
        }
}
