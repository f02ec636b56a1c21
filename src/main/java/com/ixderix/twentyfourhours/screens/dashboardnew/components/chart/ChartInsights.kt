/*
 * Draws a small rounded tonal button whose background is the passed color at 30% opacity, with a
 * 4dp outer padding; it has no click action and no content, so only the tinted shape shows.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components.chart

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ChartInsights(
    color: Color,
) {
    FilledTonalButton(
        onClick = {
        },
        modifier = Modifier.padding(4.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.filledTonalButtonColors(
            containerColor = color.copy(alpha = 0.3f),
        )
    ) {
    }
}
