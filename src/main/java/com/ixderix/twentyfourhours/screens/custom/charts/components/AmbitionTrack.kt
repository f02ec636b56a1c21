/*
 * Draws a ring chart whose filled share is the count of the first ratio entry meeting its
 * condition divided by the sum of all counts, with an icon and the raw counts in the centre. The
 * fill is animated: the target starts at zero, one effect flips a flag on first composition, and
 * another copies the latest fraction into remembered state, so the ring eases toward each new
 * fraction over 1.5 seconds.
 */
package com.ixderix.twentyfourhours.screens.custom.charts.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.GolfCourse
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.screens.custom.objects.RatioStat

@Composable
fun AmbitionTrack(isLimit: Boolean, ratio: List<RatioStat>) {
    var animationPlayed by remember { mutableStateOf(false) }
    val totalArc = ratio.sumOf { it.count }
    // Only the first entry with ratioCondition set counts; if no entry has it, the numerator is 0.
    val arcInList = ratio.firstOrNull { item ->
        item.ratioCondition
    }?.count ?: 0
    // Guards the empty or all-zero case, where the division would give NaN; e.g. counts 3 and 1
    // with the 3 matching give 0.75.
    val indicatorProgress = if (totalArc == 0) 0f else arcInList.toFloat().div(totalArc)
    val progress = remember { mutableFloatStateOf(0f) }
    val animationDuration = 1500
    // The target stays 0 until the flag is set, so the ring starts empty on first composition and
    // sweeps up from there.
    val progressAnimation by animateFloatAsState(
        targetValue = if (animationPlayed) progress.floatValue else 0f,
        animationSpec = tween(
            durationMillis = animationDuration,
            easing = FastOutSlowInEasing
        ),
        visibilityThreshold = 0.001f,
        label = ""
    )
    LaunchedEffect(key1 = animationPlayed) {
        animationPlayed = true
    }
    Box(
        modifier = Modifier
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            progress = { progressAnimation },
            modifier = Modifier
                .size(120.dp),
            strokeWidth = 8.dp,
            trackColor = MaterialTheme.colorScheme.secondary.copy(alpha = .1f),
            strokeCap = StrokeCap.Round
        )
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                if (isLimit) Icons.Outlined.WarningAmber else Icons.Outlined.GolfCourse,
                contentDescription = null
            )
            // Shows raw counts, e.g. "3/4" for the example above.
            Text(text = "${arcInList}/$totalArc")
        }
    }
    // Keyed on the fraction, so each new value becomes a fresh animation target; its first run
    // sets the initial target.
    LaunchedEffect(key1 = indicatorProgress) {
        progress.floatValue = indicatorProgress
    }
}
