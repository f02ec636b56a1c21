/*
 * Carries one bar's Float value and Color, with an optional icon and optional text, both null by
 * default.
 */
package com.ixderix.twentyfourhours.screens.custom.charts.objects

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class BarChartInput(
    val value: Float,
    val color: Color,
    val icon: ImageVector? = null,
    val string: String? = null,
)
