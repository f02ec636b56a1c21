/*
 * Draws the data points as one smooth stroked curve on a canvas that fills its space. Each first
 * value is scaled against the largest first value to reach the right edge, and each second value
 * against the largest second value to reach the top. Points are joined in list order, not sorted.
 */
package com.ixderix.twentyfourhours.screens.custom.charts.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke

@Composable
fun RoundedLinearGraph(
    modifier: Modifier = Modifier,
    data: List<Pair<Int, Float>> = emptyList(),
    lineWidth: Float = 4f,
    lineColor: Color,
) {
    Canvas(
        modifier = modifier.fillMaxSize(),
    ) {
        if (data.isEmpty()) return@Canvas

        // At least 1, so all-zero data lies on the bottom or left edge instead of giving NaN.
        val maxX = data.maxOf { it.first }.coerceAtLeast(1)
        val maxY = data.maxOf { it.second }.coerceAtLeast(1f)

        val xStep = size.width / maxX
        val yStep = size.height / maxY

        val path = Path()

        data.forEachIndexed { index, point ->
            val x = point.first * xStep
            // Canvas y grows downward, so values are subtracted from the height; with height 200
            // and maxY 4, a value of 1 gives y 150.
            val y = size.height - point.second * yStep

            if (index == 0) {
                path.moveTo(x, y)
            } else {
                val prevPoint = data[index - 1]
                val prevX = prevPoint.first * xStep
                val prevY = size.height - prevPoint.second * yStep

                // Both control points share the horizontal midpoint for a smooth curve
                val controlX = (prevX + x) / 2

                // The first control point keeps the previous height and the second takes the new
                // height, so each segment leaves and enters its end points horizontally.
                path.cubicTo(controlX, prevY, controlX, y, x, y)
            }
        }

        drawPath(
            path = path,
            color = lineColor,
            style = Stroke(width = lineWidth, cap = StrokeCap.Round)
        )
    }
}
