/*
 * Draws the home screen's tab bar and, under it, the list for the selected tab. The selected tab
 * is state.tabIndex. A button tap only sends SetTabIndex through onEvent; the highlight moves and
 * the list changes only when new state comes back. The repetitive branch adds a row of weekday
 * chips whose choice is stored as state.dayFilter and changed with SetDayFilter or ClearFilter
 * events. The habits and counters lists also receive onEvent, while the repetitive list receives
 * only the state.
 */
package com.ixderix.twentyfourhours.screens.home.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Checklist
import androidx.compose.material.icons.outlined.Repeat
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.functions.getDaysOfWeek
import com.ixderix.twentyfourhours.screens.home.events.HabitEvent
import com.ixderix.twentyfourhours.screens.home.states.HabitState
import com.ixderix.twentyfourhours.screens.home.tabs.components.counter.CountersListDisplay
import com.ixderix.twentyfourhours.screens.home.tabs.components.habit.HabitsListDisplay
import com.ixderix.twentyfourhours.screens.home.tabs.components.repetitive.RepetitiveActivitiesListDisplay

/**
 * Tab buttons for today's habits, counters and repetitive habits, with the list of the selected
 * tab below; the repetitive tab can be filtered by a day of the week.
 */
@Composable
fun Tabs(
    state: HabitState,
    onEvent: (HabitEvent) -> Unit
) {
    // Each position is the tab index sent with SetTabIndex and compared with state.tabIndex.
    val items = listOf(
        stringResource(R.string.habits) to Icons.Outlined.Checklist,
        stringResource(R.string.counters) to Icons.Outlined.Timer,
        stringResource(R.string.repetitive) to Icons.Outlined.Repeat
    )
    // The tab bar comes first, then the selected tab's content, stacked from the top and centred.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // The bar is a card with 32 dp rounded corners and the secondary container colour at 30%
        // opacity, inset 16 dp on each side.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            shape = RoundedCornerShape(32.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer.copy(0.3f),
                contentColor = MaterialTheme.colorScheme.secondary
            )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // The selected button is filled with secondary and its text uses
                // secondaryContainer. The other buttons keep the default container and use
                // secondary text.
                items.forEachIndexed { index, item ->
                    TextButton(
                        onClick = { onEvent(HabitEvent.SetTabIndex(index)) },
                        colors =
                        if (index == state.tabIndex) ButtonDefaults.textButtonColors(
                            containerColor = MaterialTheme.colorScheme.secondary,
                            contentColor = MaterialTheme.colorScheme.secondaryContainer
                        )
                        else ButtonDefaults.textButtonColors(
                            contentColor = MaterialTheme.colorScheme.secondary
                        )
                    ) {
                        // Each button shows its icon before its label, both taken from the pair at
                        // that index.
                        Icon(imageVector = item.second, contentDescription = null)
                        Text(text = item.first)
                    }
                }
            }
        }
        // Any index other than 0 or 1 falls to the last branch. An index of 2, or an out-of-range
        // value such as 5, both show the day filter and the repetitive list.
        when (state.tabIndex) {
            // Index 0 shows the habits list, which can send events back.
            0 -> HabitsListDisplay(state = state, onEvent = onEvent)
            // Index 1 shows the counters list, which also gets onEvent.
            1 -> CountersListDisplay(state = state, onEvent = onEvent)
            else -> {
                // Tapping the selected day again clears the filter.
                Text(text = stringResource(R.string.filter_by_day), style = MaterialTheme.typography.bodyMedium)
                // The chip row scrolls sideways when the day labels do not fit.
                LazyRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // A chip is compared by its position in the getDaysOfWeek(true) list. With
                    // dayFilter 2, the third chip shows as selected, and tapping it again sends
                    // ClearFilter instead of SetDayFilter(2).
                    itemsIndexed(getDaysOfWeek(true)) { index, day ->
                        FilterChip(
                            selected = state.dayFilter == index,
                            onClick = {
                                if (state.dayFilter == index) onEvent(HabitEvent.ClearFilter)
                                else onEvent(HabitEvent.SetDayFilter(index))
                            },
                            label = { Text(text = day) }
                        )
                    }
                }
                // Only the state is passed, so this list shows dayFilter's effect but sends no
                // events from here.
                RepetitiveActivitiesListDisplay(state = state)
            }
        }
    }
}
