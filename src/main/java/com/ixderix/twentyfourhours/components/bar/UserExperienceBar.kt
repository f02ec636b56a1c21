/*
 * Draws the user's experience as an animated horizontal bar beside a level label and an experience
 * count. Data comes from the activity-scoped BarViewModel's state flow. The fill fraction is
 * experience divided by the current level's finishValue. Two launched effects feed that fraction
 * into a float that animateFloatAsState tweens toward, so the bar grows from empty on first
 * display and slides smoothly on later changes.
 */
package com.ixderix.twentyfourhours.components.bar

import androidx.activity.ComponentActivity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.components.bar.viewmodels.BarViewModel
import com.ixderix.twentyfourhours.helpers.levels.Level

@Composable
fun UserExperienceBar(
    modifier: Modifier = Modifier,
    // The view model is scoped to the hosting activity
    model: BarViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {
    val state by model.state.collectAsState()
    // Float division keeps the fraction: 30 experience with a finishValue of 100 gives 0.3, where
    // integer division would give 0.
    val progress = state.userExperience.toFloat() / state.userLevel.finishValue

    var animationPlayed by remember { mutableStateOf(false) }
    var indicatorProgress by remember { mutableFloatStateOf(0f) }
    // The target stays 0 until animationPlayed becomes true, then follows indicatorProgress over
    // 1500 ms; the 0.001 threshold ends the animation once the value is that close to the target.
    val progressAnimation by animateFloatAsState(
        targetValue = if (animationPlayed) indicatorProgress else 0f,
        animationSpec = tween(durationMillis = 1500, easing = FastOutSlowInEasing),
        visibilityThreshold = 0.001f,
        label = ""
    )
    // The key is set to true and never reset, so this runs only once after first composition,
    // letting the bar start empty and animate up.
    LaunchedEffect(key1 = animationPlayed) {
        animationPlayed = true
    }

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
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Past the last level only the raw experience and a "max" label are shown
            val experience =
                if (state.userExperience >= Level.LevelFive.finishValue) "${state.userExperience}"
                else "${state.userExperience}/${state.userLevel.finishValue}"
            // Below the cap this is the level string, a space and the level number.
            val level =
                if (state.userExperience >= Level.LevelFive.finishValue) stringResource(R.string.max)
                else stringResource(R.string.level) +
                        " ${state.userLevel.level}"
            Text(
                text = level,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.headlineSmall
            )
            Text(
                text = experience,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
    // Keyed on progress, so each new fraction retargets the animation from the bar's current
    // position, e.g. 0.3 to 0.5 slides forward instead of restarting from 0.
    LaunchedEffect(key1 = progress) {
        indicatorProgress = progress
    }
}
