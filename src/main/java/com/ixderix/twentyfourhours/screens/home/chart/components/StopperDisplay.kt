/*
 * Shows how long the current stopper has run, in hours and minutes, recomputed once a second from
 * the state's start time while the stopper is active, with a button that stops it. The ticking
 * loop also sends StopStopper by itself once 24 hours have passed and a habit type is set.
 * Pressing stop sends the event, then requests a Play review flow, logging an analytics event and
 * launching the flow if the request succeeds. The state must have a non-null stopperStartTime and
 * currentHabitType, or the !! calls throw.
 */
package com.ixderix.twentyfourhours.screens.home.chart.components

import android.icu.util.Calendar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.ktx.Firebase
import com.google.firebase.analytics.ktx.analytics
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.findActivity
import com.ixderix.twentyfourhours.screens.home.events.ChartEvent
import com.ixderix.twentyfourhours.screens.home.states.ChartState
import kotlinx.coroutines.delay

@Composable
fun StopperDisplay(
    state: ChartState,
    onEvent: (ChartEvent) -> Unit
) {

    val startHour: Int = state.stopperStartTime!!.get(Calendar.HOUR_OF_DAY)
    val startTimeMinutes: Int = state.stopperStartTime!!.get(Calendar.MINUTE)

    // Both counters start as the clock hour and minute of the start time, not elapsed time, until
    // the loop's first tick overwrites them.
    val timePassedMinutes = remember { mutableIntStateOf(startTimeMinutes) }

    val timePassed = remember { mutableIntStateOf(startHour) }

    val analytics = Firebase.analytics

    val context = LocalContext.current
    val activity = context.findActivity()

    val manager = ReviewManagerFactory.create(LocalContext.current)

    // Keyed on isStopperActive, so the loop restarts when the flag changes and exits once it turns
    // false.
    LaunchedEffect(key1 = state.isStopperActive) {
        while (state.isStopperActive) {
            val currentTime = Calendar.getInstance().timeInMillis
            val currentTimePassedDelta = currentTime - state.stopperStartTime!!.timeInMillis
            // Integer division truncates: 5,430,000 ms gives 1 hour, and 90 whole minutes mod 60
            // gives 30 minutes.
            timePassed.intValue = (currentTimePassedDelta / 3600000).toInt()
            timePassedMinutes.intValue = ((currentTimePassedDelta / 60000) % 60).toInt()
            // While the stopper stays active past 24 hours, StopStopper is sent again on each
            // tick.
            if (timePassed.intValue >= 24) {
                if (state.currentHabitType != null) onEvent(ChartEvent.StopStopper)
            }
            delay(1000L)
        }
    }

    // 2 h 0 min shows "2" plus the hours string; 0 h 45 min and 0 h 0 min fall through to the
    // minutes-only label.
    val timePassedLabel = if (timePassed.intValue > 0 && timePassedMinutes.intValue > 0) {
        "${timePassed.intValue}" + stringResource(R.string.hours_comma) + "${timePassedMinutes.intValue} " +
                stringResource(R.string.minutes)
    } else if (timePassed.intValue > 0 && timePassedMinutes.intValue <= 0) {
        "${timePassed.intValue} " + stringResource(R.string.hours)
    } else {
        "${timePassedMinutes.intValue} " + stringResource(R.string.minutes)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
    ) {
        Text(
            text = timePassedLabel,
            style = MaterialTheme.typography.headlineSmall,
            color = Color(state.currentHabitType!!.color),
        )
        TextButton(
            onClick = {
                onEvent(ChartEvent.StopStopper)

                val request = manager.requestReviewFlow()
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        analytics.logEvent("in_app_review_shown", null)
                        manager.launchReviewFlow(activity, task.result)
                    }
                }
            }) {
            Text(
                text = stringResource(R.string.stop_activity),
                style = MaterialTheme.typography.headlineSmall,
                color = Color(state.currentHabitType!!.color)
            )
        }
    }
}
