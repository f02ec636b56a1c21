/*
 * Draws a 24-hour dial as a ring of tick marks on a padded, full-size canvas, using only the
 * theme's primary color. Each hour gets one short line on the ring's edge, pointing along that
 * hour's angle. The quarter-day ticks are longer and fully opaque.
 */
package com.ixderix.twentyfourhours.screens.home.chart.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun ClockCanvas() {
    val primary = MaterialTheme.colorScheme.primary
    // Minor ticks use the same hue at 30% opacity.
    val primaryDimmed = primary.copy(alpha = .3f)

    Canvas(modifier = Modifier
        .fillMaxSize()
        .padding(16.dp)
    ) {
        // One hour spans 2π/24 radians. With y growing downward, step 0 points right and step 6
        // (π/2) points straight down.
        val angle = (2 * Math.PI) / 24
        // Radius comes from the width alone, inset 8dp.
        val radius = size.width / 2 - 8.dp.toPx()

        val center = Offset(size.width / 2, size.height / 2)
        // One tick per hour; every sixth tick is longer and drawn in full color
        for (step in 0..23) {
            // True for steps 0, 6, 12 and 18.
            val isTwelve = step % 6 == 0
            val length = if (isTwelve) 24 else 12

            // The line starts `length` dp inside the ring and ends on it. For example, at step 0 a
            // 24dp tick runs horizontally from center.x + radius − 24dp to center.x + radius.
            drawLine(
                color = if (isTwelve) primary else primaryDimmed,
                start = Offset(
                    center.x + (radius - length.dp.toPx()) * cos(angle * step).toFloat(),
                    center.y + (radius - length.dp.toPx()) * sin(angle * step).toFloat(),
                ),
                end = Offset(
                    center.x + radius * cos(angle * step).toFloat(),
                    center.y + radius * sin(angle * step).toFloat(),
                ),
                strokeWidth = 1.dp.toPx(),
                cap = StrokeCap.Round
            )
        }
    }
}
