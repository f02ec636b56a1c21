/*
 * Draws a habit type's icon inside an animated circular ring, with the habit score or a no-score
 * message below it. The ring's fill eases toward indicatorProgress over 1500 ms. When state.color
 * changes, a coroutine empties the ring, waits the same 1500 ms, then switches the ring color and
 * refills it. The icon tint follows state.color at once, while the ring color is kept in its own
 * remembered state so it can lag behind.
 */
package com.ixderix.twentyfourhours.screens.types.dialogs.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.HourglassEmpty
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.helpers.HabitHelper
import com.ixderix.twentyfourhours.screens.types.states.HabitTypeState
import kotlinx.coroutines.delay

/**
 * Displays circular progress indicator for selected habit type.
 * Includes animation for changing existing habit type.
 *
 * @param indicatorProgress progress value for calculating how much to fill indicator
 * @param state current state of the HabitTypeDialog
 */
@Composable
fun HabitTypeIndicator(indicatorProgress: Float, state: HabitTypeState) {
    // progress is only the animation target; the ring draws animatedProgress, which stops once it
    // is within 0.001 of the target.
    var progress by remember { mutableStateOf(0f) }
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(durationMillis = 1500, easing = FastOutSlowInEasing),
        visibilityThreshold = 0.001f
    )
    // Null falls back to the theme primary color, so the ring has a color before the first delayed
    // switch.
    var colorState by remember { mutableStateOf<Int?>(null) }

    // While an existing type is being edited, this runs on every recomposition, so the ring color
    // follows state.color without waiting for the delay below.
    if (state.editedHabitType != null) {
        colorState = state.color
    }

    // A new state.color cancels any wait still running and starts over. If the color changes at
    // progress 0.6, the ring drains from 0.6 to 0 in the old color, then refills in the new one.
    LaunchedEffect(state.color) {
        progress = 0f
        // This matches the tween duration, so the drain ends before the color switches.
        delay(1500)
        colorState = state.color
        progress = indicatorProgress
    }

    Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(contentAlignment = Alignment.Center, modifier = Modifier) {
            IconButton(onClick = { /* do nothing*/ }) {
                Icon(
                    modifier = Modifier.size(48.dp),
                    imageVector = state.icon ?: Icons.Outlined.HourglassEmpty,
                    contentDescription = null,
                    tint = state.color?.let { Color(it) } ?: MaterialTheme.colorScheme.primary
                )
            }

            // The 175 dp ring surrounds the 48 dp icon, and its track is onBackground at 10%
            // alpha.
            CircularProgressIndicator(
                progress = animatedProgress,
                modifier = Modifier
                    .size(175.dp),
                color = colorState?.let { Color(it) } ?: MaterialTheme.colorScheme.primary,
                strokeWidth = 12.dp,
                trackColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f),
            )
        }

        // Both the icon and the text take their color from the same HabitHelper call on the score.
        if (state.habitScore != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = HabitHelper.getIconHabitScore(state.habitScore!!),
                    contentDescription = null,
                    tint = HabitHelper.getColorHabitScore(state.habitScore!!, MaterialTheme.colorScheme)
                )

                Text(
                    text = stringResource(R.string.habit_score) + " " + state.habitScore,
                    color = HabitHelper.getColorHabitScore(state.habitScore!!, MaterialTheme.colorScheme),
                    style = MaterialTheme.typography.headlineMedium
                )
            }
        } else {
            Text(
                text = stringResource(R.string.habit_score_none),
                style = MaterialTheme.typography.headlineSmall
            )
        }
    }

    // This runs after the color effect on first composition, overriding its reset to 0, so the
    // ring starts filling at once. Later progress changes animate directly, without draining
    // first.
    LaunchedEffect(indicatorProgress) {
        progress = indicatorProgress
    }
}
