/*
 * Draws a progress ring around a tappable icon, both tinted with one color. The ring sweeps from
 * empty toward the given progress over 1.5 seconds. Effects copy indicatorProgress into remembered
 * state and flip a flag after the first composition. That flag switches the animation target away
 * from 0.
 */
package com.ixderix.twentyfourhours.screens.types.main.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
fun HabitTypeDisplay(
    modifier: Modifier = Modifier,
    indicatorProgress: Float,
    color: Color,
    icon: ImageVector,
    onClick: () -> Unit = {}
) {
    val animationPlayed = remember { mutableStateOf(false) }
    val fillProgress = remember { mutableFloatStateOf(0f) }
    // The target stays 0 until animationPlayed is true. It then follows fillProgress, so the first
    // frame draws an empty ring before the sweep starts.
    val animatedProgress = animateFloatAsState(
        targetValue = if (animationPlayed.value) fillProgress.floatValue else 0f,
        animationSpec = tween(
            durationMillis = 1500,
            easing = FastOutSlowInEasing,
        ), label = "",
        visibilityThreshold = 0.001f
    )

    // Runs after the first composition and sets the flag. The key change relaunches this effect,
    // but it only writes true again.
    LaunchedEffect(animationPlayed.value) {
        animationPlayed.value = true
    }

    Box(
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            progress = animatedProgress.value,
            modifier = Modifier.size(48.dp),
            color = color,
            strokeWidth = 8.dp,
            trackColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f),
            strokeCap = StrokeCap.Round
        )
        // The caller's modifier sizes only the IconButton, not the outer Box or the ring.
        IconButton(
            onClick = onClick,
            modifier = modifier.size(32.dp)
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = color
            )
        }
    }

    // A new indicatorProgress changes the animation target, and the tween restarts from the
    // current value. For example, going from 0.5 to 0.8 animates 0.5 to 0.8, not from 0.
    LaunchedEffect(key1 = indicatorProgress) {
        fillProgress.floatValue = indicatorProgress
    }
}
