/*
 * Draws an animated progress bar for one level, next to a level label and an experience count. A
 * remembered target progress starts at 0 and is set by a LaunchedEffect after composition.
 * animateFloatAsState then eases the bar toward that target over 1.5 s, so the bar fills on first
 * show and glides when the experience or level changes. Once experience reaches LevelFive's
 * finishValue, both labels switch to their max form.
 */
package com.ixderix.twentyfourhours.screens.types.display.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.helpers.levels.Level

/**
 * The experience bar of one level: fills from empty to experience / level.finishValue, beside the
 * level and the experience count.
 */
@Composable
fun ExperienceProgressBar(experience: Int, level: Level, modifier: Modifier = Modifier) {
    // Starting at 0 rather than at the real ratio is what makes the bar visibly fill from empty on
    // first show.
    var indicatorProgress by remember { mutableFloatStateOf(0f) }
    // The animation counts as finished once it is within 0.001 of the target, so it stops instead
    // of running tiny invisible steps.
    val progressAnimation by animateFloatAsState(
        targetValue = indicatorProgress,
        animationSpec = tween(durationMillis = 1500, easing = FastOutSlowInEasing),
        visibilityThreshold = 0.001f,
        label = ""
    )

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LinearProgressIndicator(
            progress = { progressAnimation },
            modifier = Modifier
                .weight(1f)
                .height(24.dp),
            color = MaterialTheme.colorScheme.primary,
            trackColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f),
            strokeCap = StrokeCap.Round
        )
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Past the last level only the raw experience and a "max" label are shown
            val isMax = experience >= Level.LevelFive.finishValue
            Text(
                text = if (isMax) stringResource(R.string.max) else stringResource(R.string.level) + " ${level.level}",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.headlineSmall
            )
            Text(
                text = if (isMax) "$experience" else "$experience/${level.finishValue}",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

    LaunchedEffect(experience, level) {
        // Experience 150 with a finishValue of 200 gives 0.75. Converting experience to Float
        // first makes the division fractional rather than whole-number.
        indicatorProgress = experience.toFloat() / level.finishValue
    }
}
