/*
 * Shows a right-aligned, animated list of log entries taken from a LogViewModel's state flow, and
 * later hides it through that view model after a timed delay. LogDashboard collects the state,
 * fades and slides the list in while state.isVisible is true, and hands each entry to the private
 * Log composable, which picks the icon, text and colour from the entry's LogType. When a LeveledUp
 * entry is shown, an in-app review is requested from the Play review API; on success an analytics
 * event is logged and the review flow is launched. The hide timer starts again whenever isVisible
 * changes and ends by sending LogEvent.HideLog.
 */
package com.ixderix.twentyfourhours.components.log

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.GolfCourse
import androidx.compose.material.icons.outlined.LocalFireDepartment
import androidx.compose.material.icons.outlined.Repeat
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.findActivity
import com.ixderix.twentyfourhours.components.log.events.LogEvent
import com.ixderix.twentyfourhours.components.states.Log
import com.ixderix.twentyfourhours.components.states.LogType
import kotlin.math.abs
import kotlinx.coroutines.delay

@Composable
fun LogDashboard(logViewModel: LogViewModel = hiltViewModel()) {

    val state by logViewModel.state.collectAsState()
    // Bound reference to the view model's handler, so the delayed effect below can send events
    // without holding the view model itself.
    val onEvent = logViewModel::onEvent

    val firebaseAnalytics = Firebase.analytics
    val context = LocalContext.current
    // launchReviewFlow needs an activity rather than a plain context, so the activity is looked up
    // from the composition's context.
    val activity = context.findActivity()
    val reviewManager =
        ReviewManagerFactory.create(LocalContext.current)

    // The slide lambda receives the content's full width, so returning twice that value starts the
    // list two widths to the right of its final place; leaving only fades out.
    AnimatedVisibility(
        visible = state.isVisible,
        enter = fadeIn()
                + slideInHorizontally { targetOffsetX -> targetOffsetX * 2 },
        exit = fadeOut()
    ) {

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalAlignment = Alignment.End
        ) {

            // Entries are identified by position because no key is given, so each row's effect is
            // tied to whatever log sits at that index.
            items(state.logs) { log ->
                Log(log)

                if (log.logType == LogType.LeveledUp) {
                    // One review request per LeveledUp entry, not one per recomposition
                    LaunchedEffect(log) {
                        val reviewRequest = reviewManager.requestReviewFlow()
                        // The review request runs asynchronously; nothing happens until this
                        // listener is called, and a failed request is dropped without showing
                        // anything.
                        reviewRequest.addOnCompleteListener { request ->
                            if (request.isSuccessful) {
                                firebaseAnalytics.logEvent("in_app_review_shown", null)
                                // Only a successful request carries the review info that
                                // launchReviewFlow needs.
                                reviewManager.launchReviewFlow(activity, request.result)
                            }
                        }
                    }
                }
            }
        }
        // Hide the log after a delay that scales with the number of entries
        LaunchedEffect(key1 = state.isVisible) {
            // More than three entries forces one second per entry, so the total wait grows more
            // slowly. For example, 5 entries wait 5 × 1 × 1000 = 5000 ms, while 2 entries with a
            // delayModifier of 3 wait 2 × 3 × 1000 = 6000 ms. An empty list gives a wait of 0, so
            // the log is hidden at once.
            val delayModifier = if (state.logs.size > 3) 1 else state.delayModifier
            delay(delayModifier * 1000L * state.logs.size)
            // The state is read only when the effect starts, so entries added during the wait do
            // not make the wait longer.
            onEvent(LogEvent.HideLog)
        }
    }
}

@Composable
private fun Log(log: Log) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        when (log.logType) {
            // Streak ignores the entry's message and always shows the same fixed text.
            LogType.Streak -> {
                Icon(
                    imageVector = Icons.Outlined.LocalFireDepartment,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.error
                )
                Text(
                    text = "+1 Streak!",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.headlineSmall
                )
            }

            // The message must be an integer string, or toInt throws. Its sign picks the plus or
            // minus string, and abs gives the amount shown: "-15" becomes the minus string
            // followed by "15" and the experience label. The colour must be non-null here, as it
            // must for LeveledUp and LevelDown.
            LogType.Experience -> {
                Text(
                    text = if (log.message.toInt() < 0) stringResource(R.string.minus) else stringResource(
                        R.string.plus
                    ),
                    color = Color(log.color!!),
                    style = MaterialTheme.typography.headlineSmall
                )
                Text(
                    text = "${abs(log.message.toInt())} ${stringResource(R.string.experience)}",
                    color = Color(log.color!!),
                    style = MaterialTheme.typography.headlineSmall
                )
            }

            LogType.GoalReached -> {
                Icon(
                    imageVector = Icons.Outlined.GolfCourse,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary
                )
                Text(
                    text = "${log.message} ${stringResource(R.string.reached)}",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.headlineSmall
                )
            }

            // Uses the same "reached" wording as GoalReached; only the warning icon and the error
            // colour set it apart.
            LogType.LimitReached -> {
                Icon(
                    imageVector = Icons.Outlined.WarningAmber,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.error
                )
                Text(
                    text = "${log.message} ${stringResource(R.string.reached)}",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.headlineSmall
                )
            }

            LogType.LeveledUp -> {
                Text(
                    text = "${log.message} ${stringResource(R.string.leveled_up)}",
                    color = Color(log.color!!),
                    style = MaterialTheme.typography.headlineSmall
                )
            }

            LogType.LevelDown -> {
                Text(
                    text = "${log.message} ${stringResource(R.string.leveled_down)}",
                    color = Color(log.color!!),
                    style = MaterialTheme.typography.headlineSmall
                )
            }

            // The two ambition cases keep the default text style instead of headlineSmall.
            LogType.AmbitionExpired -> {
                Icon(
                    imageVector = Icons.Outlined.EmojiEvents,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary
                )
                Text(
                    text = "${log.message} ${stringResource(R.string.expired)}",
                    color = MaterialTheme.colorScheme.primary
                )
            }

            // A repeat icon followed by the trophy icon marks a renewal, as opposed to the single
            // trophy shown for an expired ambition.
            LogType.AmbitionRenewed -> {
                Icon(
                    imageVector = Icons.Outlined.Repeat,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary
                )
                Icon(
                    imageVector = Icons.Outlined.EmojiEvents,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary
                )
                Text(
                    text = "${log.message} ${stringResource(R.string.renewed)}",
                    color = MaterialTheme.colorScheme.primary
                )
            }

            else -> {}
        }
    }
}
