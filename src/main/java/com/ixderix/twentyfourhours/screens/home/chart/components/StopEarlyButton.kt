package com.ixderix.twentyfourhours.screens.home.chart.components

import android.icu.util.Calendar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.ixderix.twentyfourhours.screens.home.events.ChartEvent
import com.ixderix.twentyfourhours.screens.home.states.ChartState

@Composable
fun StopEarlyButton(
    state: ChartState,
    onEvent: (event: ChartEvent) -> Unit
) {
    // Read once per composition, so clicks compare against the last recomposition time, not the
    // click time.
    val now = Calendar.getInstance()
    TextButton(
        onClick = {
            // The habit that is running right now
            val runningHabit = state.totalHabitsOfToday
                .filter { it.habit.endTime != null }
                .firstOrNull {
                    // Strict bounds: a habit starting or ending exactly at now won't match, and with
                    // no match the tap does nothing.
                    it.habit.startTime.before(now)
                            && it.habit.endTime?.after(now) == true
                } ?: return@TextButton
            onEvent(ChartEvent.StopHabitEarly(runningHabit))
        }
    ) {
        Text(text = "Stop early")
    }
}
