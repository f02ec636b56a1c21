/*
 * Renders a rounded card where the user picks the weekdays a habit repeats on, reading the current
 * selection from the dialog state and reporting every change through onEvent, so it keeps no state
 * of its own. A day is identified by its position in the list from getDaysOfWeek, and these
 * indices are what daysOfRepeat holds and what the add and remove events carry.
 */
package com.ixderix.twentyfourhours.screens.home.dialogs.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.functions.getDaysOfWeek
import com.ixderix.twentyfourhours.screens.home.events.HabitDialogEvent
import com.ixderix.twentyfourhours.screens.home.states.HabitDialogState

@Composable
fun ChooseDaysOfRepeat(
    state: HabitDialogState,
    onEvent: (HabitDialogEvent) -> Unit
) {
    // Full day names are requested here, and their list order fixes which index each day maps to
    // in daysOfRepeat.
    val daysOfWeek = getDaysOfWeek(short = false)
    Box(
        modifier = Modifier.background(
            color = MaterialTheme.colorScheme.surface,
            shape = RoundedCornerShape(16.dp)
        )
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.select_days),
                style = MaterialTheme.typography.headlineSmall
            )

            // One FullWeekRepeat event is sent rather than seven adds, so filling the selection is
            // left to the event handler.
            FilledTonalButton(onClick = { onEvent(HabitDialogEvent.FullWeekRepeat) }) {
                Text(text = "Every day", style = MaterialTheme.typography.labelSmall)
            }

            // The fixed height bounds the lazy list so it scrolls within the card.
            LazyColumn(modifier = Modifier
                .height(160.dp)
                .fillMaxWidth()) {
                // Each row toggles its index: if daysOfRepeat holds 2, tapping sends
                // RemoveDayOfRepeat(2), otherwise AddDayOfRepeat(2), so this row never sends an
                // add for an index that is already selected.
                itemsIndexed(daysOfWeek) { index, day ->
                    DayOfRepeat(
                        day = day,
                        isSelected = state.daysOfRepeat.contains(index),
                        onClick = {
                            if (state.daysOfRepeat.contains(index))
                                onEvent(HabitDialogEvent.RemoveDayOfRepeat(index))
                            else
                                onEvent(HabitDialogEvent.AddDayOfRepeat(index))
                        }
                    )
                }
            }
        }
    }
}
