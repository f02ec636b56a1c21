/*
 * Turns the day's habits from ChartState into two rings of arcs, drawn on top of each other in a
 * centered Box. getAngleColors walks the habits once. For finished habits it builds background
 * gaps and colored spans. For habits still open it builds a transparent ring with a one-degree
 * colored tick at each start. Each arc is a list of start, end and sweep angles paired with a
 * color, and both Canvas composables read only the start and the sweep. Each ring keeps its own
 * cursor, so every arc begins where the previous one in that ring ended.
 */
package com.ixderix.twentyfourhours.screens.home.chart.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.functions.lastMinuteOfDay
import com.ixderix.twentyfourhours.functions.timeToFloat
import com.ixderix.twentyfourhours.screens.home.states.ChartState

@Composable
fun HabitChart(
    modifier: Modifier = Modifier,
    state: ChartState
) {
    val angleColors = getAngleColors(state, MaterialTheme.colorScheme)
    val activitiesAngleColors = angleColors.first
    val gapAngleColors = angleColors.second

    Box(contentAlignment = Alignment.Center) {
        ActivityChart(modifier, activitiesAngleColors)
        // Drawn second, so the ticks of open habits sit over the activity ring, which shows
        // through the transparent arcs.
        GeneralChart(modifier = modifier, habitAngleColors = gapAngleColors)
    }
}

@Composable
private fun ActivityChart(
    modifier: Modifier = Modifier,
    activitiesAngleColors: List<Pair<List<Float>, Color>>
) {
    Box(contentAlignment = Alignment.TopStart) {
        // drawArc measures 0 degrees at three o'clock, so turning the canvas by -90 puts angle 0
        // at the top.
        Canvas(modifier = modifier.rotate(-90f)) {
            // The radius comes from the width alone, and the arc's bounding square is centered on
            // the canvas.
            val outerRadius = size.width / 2

            val centerX: Float = size.width / 2
            val centerY: Float = size.height / 2

            activitiesAngleColors.forEach {
                drawArc(
                    color = it.second,
                    startAngle = it.first[0],
                    sweepAngle = it.first[2],
                    useCenter = false,
                    topLeft = Offset(centerX - outerRadius, centerY - outerRadius),
                    size = Size(outerRadius * 2, outerRadius * 2),
                    style = Stroke(30.dp.toPx())
                )
            }
        }
    }
}

@Composable
private fun GeneralChart(
    modifier: Modifier = Modifier,
    habitAngleColors: List<Pair<List<Float>, Color>>
) {
    Box(contentAlignment = Alignment.TopStart) {
        // Same rotation as the activity ring, so angles in both rings line up.
        Canvas(modifier = modifier.rotate(-90f)) {
            val outerRadius = size.width / 2

            val centerX: Float = size.width / 2
            val centerY: Float = size.height / 2

            habitAngleColors.forEach {
                drawArc(
                    color = it.second,
                    startAngle = it.first[0],
                    sweepAngle = it.first[2],
                    useCenter = false,
                    topLeft = Offset(centerX - outerRadius, centerY - outerRadius),
                    size = Size(outerRadius * 2, outerRadius * 2),
                    style = Stroke(30.dp.toPx())
                )
            }
        }
    }
}

/**
 * Returns the activity arcs first and the open-habit arcs second.
 */
private fun getAngleColors(
    state: ChartState,
    colorScheme: ColorScheme
): Pair<List<Pair<List<Float>, Color>>, List<Pair<List<Float>, Color>>> {
    val backgroundColor = colorScheme.primaryContainer

    val activitiesList = mutableListOf<Pair<List<Float>, Color>>()
    val gapsList = mutableListOf<Pair<List<Float>, Color>>()

    // These are the running end angles of each ring. Each new sweep is measured from them, so
    // habits are laid out in list order.
    var lastActivityEnd = 0f
    var lastGapEnd = 0f

    state.totalHabitsOfToday.forEach {
        // The habit is copied too, so clipping leaves the state's habit as it is.
        val currentHabit = it.copy(habit = it.habit.copy())
        if (currentHabit.habit.endTime != null) {
            // Multi-day habits are clipped to today: either the start is moved to emptyCalendar or
            // the end to lastMinuteOfDay. Both angles then cover only today's part.
            if (currentHabit.habit.multiDay){
                currentHabit.habit.multiDay = false
                if (currentHabit.habit.date.before(emptyCalendar)) {
                    currentHabit.habit.startTime = emptyCalendar
                } else {
                    currentHabit.habit.endTime = lastMinuteOfDay
                }
            }
            // Multiplying by 15 means 24 units fill 360 degrees. Example: a start of 6.0 with
            // lastActivityEnd at 0 gives a 90 degree background arc from 0 to 90.
            val startAngle = currentHabit.habit.startTime.timeToFloat() * 15 - lastActivityEnd
            activitiesList.add(
                listOf(lastActivityEnd, lastActivityEnd + startAngle, startAngle) to backgroundColor
            )
            // Continuing the example, a total of 2 gives 30 degrees: a colored arc from 90 to 120,
            // after which lastActivityEnd becomes 120.
            val endAngle = 15f * currentHabit.habit.calculateTotalActivityTime()
            activitiesList.add(
                listOf(
                    lastActivityEnd + startAngle,
                    lastActivityEnd + startAngle + endAngle,
                    endAngle
                ) to Color(currentHabit.habitType.color)
            )
            lastActivityEnd = lastActivityEnd + startAngle + endAngle
        } else {
            // Habits without an end time get only a marker: a transparent arc up to the start,
            // then a 1 degree tick in the habit's color.
            val startAngle = 15 * currentHabit.habit.startTime.timeToFloat() - lastGapEnd
            gapsList.add(
                listOf(lastGapEnd, lastGapEnd + startAngle, startAngle) to Color.Transparent
            )
            gapsList.add(
                listOf(
                    lastGapEnd + startAngle,
                    lastGapEnd + startAngle + 1,
                    1f
                ) to Color(currentHabit.habitType.color)
            )
            lastGapEnd = lastGapEnd + startAngle + 1
        }
    }
    // Closes the ring with background from the last span to 360. With no finished habits this is
    // one full circle from 0.
    activitiesList.add(
        listOf(lastActivityEnd, 360f, (360f - lastActivityEnd)) to backgroundColor
    )
    // Same for the gaps ring, but transparent, so nothing shows after the last tick.
    gapsList.add(
        listOf(lastGapEnd, 360f, (360f - lastGapEnd)) to Color.Transparent
    )

    return activitiesList to gapsList
}
