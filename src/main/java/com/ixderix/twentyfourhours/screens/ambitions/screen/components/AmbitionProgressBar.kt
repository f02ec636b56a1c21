/*
 * Draws a rounded bar in the habit type's colour whose fill animates up to how far the ambition
 * has come. The target ratio is worked out on each composition. A LaunchedEffect copies it into
 * remembered state, and a first-run flag moves the animated value from 0 to that state, so the bar
 * grows on first display. For limits the fill is the part that is left: with quantity 10 and
 * progress 3, the bar shows 0.7 rather than 0.3.
 */
package com.ixderix.twentyfourhours.screens.ambitions.screen.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.database.objects.AmbitionWithType

@Composable
fun AmbitionProgressBar(
    modifier: Modifier = Modifier,
    ambitionWithType: AmbitionWithType
) {
    // For limits the bar shows the share that is still left
    val target = if(ambitionWithType.ambition.isLimit) ((ambitionWithType.ambition.quantity - ambitionWithType.ambition.currentProgress) / ambitionWithType.ambition.quantity) else
        (ambitionWithType.ambition.currentProgress / ambitionWithType.ambition.quantity)

    // This is false only for the first composition, so the animation starts from 0 instead of
    // jumping straight to the target.
    var animationPlayed by remember { mutableStateOf(false) }
    var progress by remember { mutableFloatStateOf(0f) }

    val currentPercentage = animateFloatAsState(
        targetValue = if (animationPlayed) progress else 0f,
        animationSpec = tween(
            durationMillis = 1500,
            delayMillis = 0,
            easing = FastOutSlowInEasing
        ),
        visibilityThreshold = 0.001f,
        label = ""
    )
    // This runs after the first composition and sets the flag to true, which starts the 1500 ms
    // animation from 0.
    LaunchedEffect(key1 = animationPlayed) {
        animationPlayed = true
    }

    LinearProgressIndicator(
        progress = {currentPercentage.value},
        modifier = modifier
            .height(32.dp)
            .padding(4.dp),
        color = Color(ambitionWithType.habitType.color),
        trackColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f),
        strokeCap = StrokeCap.Round,
    )

    // This re-runs whenever the computed ratio changes, and the bar then animates from its current
    // fill to the new one.
    LaunchedEffect(target) {
        progress = target
    }
}
