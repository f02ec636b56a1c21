/*
 * Draws a 24-hour dial whose arc sweeps from the top of the dial to the current time of day,
 * layered with ClockCanvas and CenterDisplay. Hour and minute are held in remembered state. While
 * isClockRunning is true, a loop refreshes them once a second. A minute change recomputes the
 * target angle, and animateFloatAsState turns that into the drawn sweep. The same loop also
 * matches the current moment against today's habits and reports the active habit type through
 * onEvent.
 */
package com.ixderix.twentyfourhours.screens.home.chart.components

import android.icu.util.Calendar
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.screens.home.events.ChartEvent
import com.ixderix.twentyfourhours.screens.home.states.ChartState
import java.time.LocalTime
import kotlin.reflect.KFunction1
import kotlinx.coroutines.delay

@Composable
fun CurrentTimeProgress(
    modifier: Modifier = Modifier,
    time: LocalTime = LocalTime.now(),
    isClockRunning: Boolean = true,
    onEvent: KFunction1<ChartEvent, Unit>,
    state: ChartState
) {

    // Hour and minute start from the time parameter; if isClockRunning is false the loop never
    // runs and they keep that supplied time.
    var timeMinutes by remember {
        mutableIntStateOf(time.minute)
    }

    var timeHours by remember {
        mutableIntStateOf(time.hour)
    }

    var timeMillis by remember {
        mutableLongStateOf(0L)
    }

    var currentTimeAngle by remember {
        mutableFloatStateOf(0f)
    }

    // Starting false makes the first target 0f; the effect below flips it to true, so on first
    // show the arc grows from 0 to the current angle over 1500 ms, and later angle changes use the
    // same tween.
    var animation by remember {
        mutableStateOf(false)
    }

    val currentTimeAngleAnimate by animateFloatAsState(
        targetValue = if (animation) currentTimeAngle else 0f,
        animationSpec = tween(1500, 0, FastOutSlowInEasing),
        visibilityThreshold = .001f,
        label = ""
    )

    LaunchedEffect(animation) {
        animation = true
    }

    // Keying on state restarts the loop with each new ChartState, so the habit lookup does not
    // read a stale captured copy.
    LaunchedEffect(isClockRunning, state) {
        while (isClockRunning) {
            val calendar = Calendar.getInstance()
            timeMinutes = calendar.get(Calendar.MINUTE)
            timeHours = calendar.get(Calendar.HOUR_OF_DAY)
            timeMillis = calendar.timeInMillis

            if (!state.isStopperActive) {
                // Takes the first habit whose start is strictly before now and whose end is
                // strictly after it; a habit with a null endTime never matches.
                val habitOfNow =
                    state.totalHabitsOfToday.find { habit ->
                        (habit.habit.startTime.before(calendar) && habit.habit.endTime?.after(
                            calendar
                        ) == true)
                    }

                // An event is sent only when the type actually changes, so a steady habit does not
                // fire the same event every second; no match clears a non-null type.
                habitOfNow?.let {
                    if (state.currentHabitType != habitOfNow.habitType) {
                        onEvent(ChartEvent.SetCurrentTypeHabit(habitOfNow.habitType))
                    }
                } ?: run {
                    if (state.currentHabitType != null) {
                        onEvent(ChartEvent.SetCurrentTypeHabit(null))
                    }
                }
            }
            delay(1000L)
        }
    }

    // Keyed on minutes only, since an hour change always comes with the minute rolling to 0.
    // Example: 18:30 gives (0.5 + 18) * 15 = 277.5 degrees.
    LaunchedEffect(key1 = timeMinutes) {
        // 15 degrees of the dial per hour
        currentTimeAngle = ((timeMinutes / 60.0 + timeHours) * (360.0 / 24)).toFloat()
    }

    val primaryContainer = MaterialTheme.colorScheme.primaryContainer.copy(0.6f)

    Box(contentAlignment = Alignment.Center) {
        ClockCanvas()

        CenterDisplay(
            timeHours,
            timeMinutes,
            onEvent,
            state
        )
    }

    // Rotated so the arc starts at the top of the dial
    Canvas(modifier = modifier
        .rotate(-90f)
    ) {
        // The arc is a square as wide as the canvas, centred vertically; the stroke is 50 dp wide.
        val diameter = size.width
        drawArc(
            color = primaryContainer,
            startAngle = 0f,
            sweepAngle = currentTimeAngleAnimate,
            useCenter = false,
            topLeft = Offset(
                x = (size.width / 2) - diameter / 2,
                y = (size.height / 2) - diameter / 2
            ),
            size = Size(diameter, diameter),
            style = Stroke(width = 50.dp.toPx())
        )
    }
}
