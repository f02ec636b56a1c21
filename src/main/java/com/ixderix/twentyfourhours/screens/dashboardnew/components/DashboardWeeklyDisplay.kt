/*
 * Draws a card with a bar chart of the scheduled week: one column per weekday that has habits,
 * each habit a bar whose height follows its duration. DashboardWeeklyDisplay merges dated and
 * repeating habits per day from the state's scheduledWeek pair, applies the chosen WeekFilter and
 * passes each day's list to DayChart with one shared scale. Taps on bars and filter segments only
 * emit StatsOnEvent values. The state that comes back decides the highlighted bar, the selected
 * segment and the detail row under the chart.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components

import android.icu.util.Calendar
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.functions.getDaysOfWeek
import com.ixderix.twentyfourhours.functions.getEmptyCalendar
import com.ixderix.twentyfourhours.functions.getTimeString
import com.ixderix.twentyfourhours.functions.getToday
import com.ixderix.twentyfourhours.screens.dashboardnew.events.StatsOnEvent
import com.ixderix.twentyfourhours.screens.dashboardnew.objects.WeekFilter
import com.ixderix.twentyfourhours.screens.dashboardnew.states.DashboardStatsState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardWeeklyDisplay(
    state: DashboardStatsState,
    onEvent: (StatsOnEvent) -> Unit
) {
    // The placeholder shows only while no dated habits exist and loading is unfinished. Once
    // loading ends with an empty map, the card stays empty because of the check below.
    LoadingCard(
        isLoading = state.scheduledWeek.first.isEmpty() && !state.isDoneLoading,
        title = stringResource(R.string.your_scheduled_week)
    ) {
        if (state.scheduledWeek.first.isNotEmpty()) {
            // Bar area height. It must match DayChart's own 200.dp, or bars drawn from
            // maxHeightSum would overflow or fall short of this area.
            val maxHeight = 200.dp

            // Tallest scheduled day in hours (missing durations count as one hour), plus room for every undated habit
            val maxHeightSum =
                state.scheduledWeek.first.maxOf { it.value.map { item -> item.habit.hourDuration ?: 1f }.sum() }
                    .plus(state.scheduledWeek.second.size)

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .animateContentSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                SingleChoiceSegmentedButtonRow(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    weekFilterButtons(state, onEvent)
                }

                // The extra 40.dp leaves room above the bar area for the day label and for a
                // selected bar's 10.dp growth.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(maxHeight.plus(40.dp)),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val today = getToday()
                    // ICU Calendar numbers DAY_OF_WEEK from 1 (Sunday) to 7 (Saturday). So i - 1
                    // is the zero-based day index used by daysOfRepeat and by the day-name list in
                    // DayChart.
                    for (i in 1..7) {
                        val date = getEmptyCalendar().apply { set(Calendar.DAY_OF_WEEK, i) }

                        val habitsForDay = mutableListOf<HabitWithType>().apply {
                            // Add habits without date
                            addAll(
                                state.scheduledWeek.second.filter {
                                    // daysOfRepeat holds zero-based weekday indexes. A habit
                                    // listed for 0 and 3 appears under Sunday and Wednesday.
                                    it.habit.daysOfRepeat!!.contains(i - 1)
                                }
                            )
                            // Add scheduled habits; repetitive ones come from the undated list
                            // above, so their stored copy is not drawn a second time
                            state.scheduledWeek.first[date]?.let { addAll(it.filter { item -> !item.habit.repetitive }) }
                        }.filter {
                            when (state.weekFilter) {
                                // Normal hides repetitive habits on days whose index is not above
                                // today. Example: with today = 3, a repetitive habit is hidden for
                                // i = 2 (3 >= 1) but shown for i = 6 (3 >= 5 is false).
                                WeekFilter.Normal -> !(today >= i - 1 && it.habit.repetitive)
                                WeekFilter.Repetitive -> it.habit.repetitive
                                WeekFilter.Completed -> it.habit.completed
                            }
                        }

                        // Days left empty after filtering get no column and no label, so
                        // SpaceAround spreads the remaining days across the row.
                        if (habitsForDay.isNotEmpty()) DayChart(
                            state.selectedHabit,
                            date,
                            habitsForDay,
                            onEvent,
                            maxHeightSum
                        )
                    }
                }

                // The detail row fades in under the chart while a bar is selected.
                AnimatedVisibility(
                    visible = state.selectedHabit != null,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) { selectedHabitDetails(state) }
            }
        }
    }
}

@Composable
fun DayChart(
    selectedHabit: HabitWithType?,
    date: Calendar,
    habits: List<HabitWithType>,
    onEvent: (StatsOnEvent) -> Unit,
    maxHeightSum: Float
) {
    // Must equal the caller's maxHeight so that maxHeightSum maps to the same full bar height.
    val maxHeight = 200.dp

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .width(40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        if (habits.isNotEmpty()) {
            // The weighted spacer takes the free height, which pushes the bars down onto the day
            // label.
            Spacer(modifier = Modifier.weight(1f))

            // Height is the habit's share of the week's scale. Example: maxHeightSum = 5 and a
            // 2-hour habit gives 2 / 5 * 200.dp = 80.dp, while a habit with no duration counts as
            // 1 hour (40.dp).
            habits.forEach { item ->
                val height =
                    (item.habit.hourDuration ?: 1f) / maxHeightSum * maxHeight

                // Uses equality with the state's selectedHabit, so a bar is highlighted when its
                // item equals the selected one.
                val selected = selectedHabit == item

                // Selection widens the bar from 35 to 45 dp, adds 10 dp of height and grows
                // padding from 2 to 6 dp, each change animated.
                val widthAnim by animateDpAsState(
                    if (selected) 45.dp else 35.dp,
                    label = ""
                )

                val heightAnim by animateDpAsState(
                    if (selected) height.plus(10.dp) else height,
                    label = ""
                )

                val paddingAnim by animateDpAsState(
                    if (selected) 6.dp else 2.dp,
                    label = ""
                )

                // Padding comes after height and width, so it shrinks the visible card inside the
                // animated size. Half of paddingAnim goes on each side (1 dp, or 3 dp when
                // selected), and the same value sets the corner radius. A tap only emits
                // SelectHabitWithType; the highlight changes when the state is updated.
                Card(
                    onClick = {
                        onEvent(StatsOnEvent.SelectHabitWithType(item))
                    },
                    modifier = Modifier
                        .height(heightAnim)
                        .width(widthAnim)
                        .padding(paddingAnim / 2),
                    shape = RoundedCornerShape(paddingAnim),
                    colors = CardDefaults.cardColors(
                        containerColor = Color(item.habitType.color).copy(alpha = 0.6f)
                    ),
                    elevation = CardDefaults.elevatedCardElevation(
                        defaultElevation = 0.dp
                    ),
                ) {}
            }
        }

        // DAY_OF_WEEK - 1 turns the 1..7 field into an index 0..6 into the day-name list.
        Text(text = getDaysOfWeek(true)[date.get(Calendar.DAY_OF_WEEK) - 1])
    }
}

/**
 * One segment per WeekFilter; a tap sends ChangeScheduledWeekFilter and the highlight follows the
 * state's weekFilter.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SingleChoiceSegmentedButtonRowScope.weekFilterButtons(
    state: DashboardStatsState,
    onEvent: (StatsOnEvent) -> Unit
) {
    // Segments follow the enum's declaration order. Index and size let itemShape round only the
    // outer ends of the first and last segments.
    val filters = WeekFilter.values()
    filters.forEachIndexed { index, filter ->
        SegmentedButton(
            selected = state.weekFilter == filter,
            onClick = { onEvent(StatsOnEvent.ChangeScheduledWeekFilter(filter)) },
            shape = SegmentedButtonDefaults.itemShape(index, filters.size),
            label = { Text(text = filter.name, style = MaterialTheme.typography.bodyMedium) }
        )
    }
}

/**
 * The tapped bar's habit: its category icon and name, and when it is scheduled.
 */
@Composable
fun AnimatedVisibilityScope.selectedHabitDetails(state: DashboardStatsState) {
    // While the panel fades out, selectedHabit is already null.
    val item = state.selectedHabit ?: return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = item.habitType.icon,
            contentDescription = null,
            tint = Color(item.habitType.color)
        )
        // Without a habit name, only the category name is shown. Otherwise it reads e.g. "Sport-
        // Run", followed by the scheduled text, the start time and, only when endTime exists, " -
        // " and the end time.
        Text(
            text = (if (item.habit.name == null) item.habitType.name else item.habitType.name + "- ${item.habit.name}") +
                    " " + stringResource(R.string.is_scheduled_for) + item.habit.startTime.getTimeString() +
                    (item.habit.endTime?.let { " - " + it.getTimeString() } ?: ""),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
