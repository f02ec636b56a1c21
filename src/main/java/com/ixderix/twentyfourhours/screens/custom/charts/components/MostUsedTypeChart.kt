/*
 * Shows a habit type's share as a round progress ring in the type's colour, with its icon in the
 * centre. The ring animates over 1.5 s towards the given percentage. One effect flips
 * animationPlayed on first composition, and another copies percentage into progress. Both values
 * feed the animated target, so a later percentage change animates from the ring's current value.
 * The value goes straight to the Material indicator, which reads progress as a fraction from 0 to
 * 1.
 */
package com.ixderix.twentyfourhours.screens.custom.charts.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.database.objects.HabitType

@Composable
fun MostUsedTypeChart(
    habitType: HabitType,
    percentage: Float
) {
    var animationPlayed by remember { mutableStateOf(false) }
    var progress by remember {
        mutableFloatStateOf(
            0f
        )
    }

    // The target stays 0 until both effects have run, so the ring grows from empty instead of
    // appearing already filled.
    val curPercentage by animateFloatAsState(
        targetValue = if (animationPlayed) progress else 0f,
        animationSpec = tween(
            durationMillis = 1500,
            delayMillis = 0,
            easing = FastOutSlowInEasing
        ),
        visibilityThreshold = 0.001f,
        label = ""
    )

    // Keyed on the flag it sets, so it runs on entry and again when the flag turns true, and that
    // second run changes nothing.
    LaunchedEffect(key1 = animationPlayed) {
        animationPlayed = true
    }

    Box(contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            progress = { curPercentage },
            modifier = Modifier
                .size(160.dp),
            color = Color(habitType.color),
            strokeWidth = 16.dp,
            trackColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f),
            strokeCap = StrokeCap.Round
        )

        // A null content description marks the icon as decorative for accessibility services.
        Icon(
            imageVector = habitType.icon,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = Color(habitType.color)
        )
    }

    // Runs after the first composition and whenever percentage changes. Until then progress is 0.
    LaunchedEffect(key1 = percentage) {
        progress = percentage
    }
}
