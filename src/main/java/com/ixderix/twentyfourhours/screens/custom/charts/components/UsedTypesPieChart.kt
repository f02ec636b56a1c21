/*
 * Draws a donut chart with one arc per entry, each arc's sweep proportional to that entry's
 * sumValues() share of the total, and shows the selected entry's icon, name and percentage in the
 * middle. The canvas stores its center in shared state while drawing, and the tap handler reads it
 * back to turn a tap into an angle. That angle is matched against the same cumulative sweeps the
 * drawing uses, and the matching entry is sent up as a SelectMonthlyType event. The caller passes
 * the resulting selection back as selectedType, which widens that arc and fills the middle label.
 */
package com.ixderix.twentyfourhours.screens.custom.charts.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.custom.charts.objects.UsedTypeChartInput
import com.ixderix.twentyfourhours.screens.dashboardnew.events.StatsOnEvent
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.sign

@Composable
fun UsedTypesPieChart(
    modifier: Modifier = Modifier,
    data: List<UsedTypeChartInput>,
    radius: Float = 200f,
    onEvent: (StatsOnEvent) -> Unit,
    selectedType: UsedTypeChartInput?,
) {
    // Written by the draw block and read by the tap handler; a tap before the first draw measures
    // from Offset.Zero.
    val center: MutableState<Offset> = remember { mutableStateOf(Offset.Zero) }

    // Keyed on data, so new figures (another date range) redraw the chart.
    val dataInput = remember(data) {
        mutableStateOf(data)
    }

    // Each unit of value is worth 360 / total degrees, e.g. values 30 and 10 give a total of 40
    // and 9 degrees per unit.
    val allFloatValues = dataInput.value.map { it.sumValues() }.sum()

    val selectedSize = remember {
        mutableStateOf(40.dp)
    }

    // One animated stroke width per entry, kept in dataInput order so the draw loop can look it up
    // by index; the selected entry grows to 45dp and the rest stay at 35dp, over 100 ms.
    val animationValues = dataInput.value.map {
        animateDpAsState(
            targetValue = if (it == selectedType) 45.dp else 35.dp,
            animationSpec = tween(durationMillis = 100, easing = LinearEasing),
            label = ""
        )
    }

    LaunchedEffect(selectedType) {

        if (selectedType == null) {
            selectedSize.value = 40.dp
        } else {
            selectedSize.value = 50.dp
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Canvas(
            // The caller's modifier sizes the box; the canvas only fills it.
            modifier = Modifier
                .matchParentSize()
                .pointerInput(data) {
                    // Keyed on data so the handler is rebuilt with the new list and total. Only
                    // the angle is used, so a tap at any distance from the center picks a segment.
                    detectTapGestures(
                        onTap = { offset ->

                            val height =
                                center.value.y - offset.y
                            val width =
                                center.value.x - offset.x

                            // Tap angle around the center, normalized to [0, 360)
                            var angle =
                                -atan2(width, height) * (180 / PI).toFloat() - 90f

                            angle %= 360

                            if (angle != 0f && sign(angle) != sign(360f)) {
                                // atan2 returns -180..180 degrees, so the shifted angle can be
                                // negative. A tap straight below the center gives atan2 = PI, then
                                // -180 - 90 = -270, then 90, which matches drawArc's clockwise
                                // degrees starting at 3 o'clock.
                                angle += 360
                            }
                            var sumOfFloat = 0f

                            val currentAngleInDegree = 360 / allFloatValues

                            for (currentItem in dataInput.value) {
                                // Running end angle of the segments so far; with values 30 and 10
                                // the ends are 270 and 360, so a tap at 90 picks the first entry.
                                sumOfFloat += currentItem.sumValues() * currentAngleInDegree
                                if (angle < sumOfFloat) {

                                    val currentType = currentItem.habitType

                                    // Every entry whose habit type has the same name gets an
                                    // event, so duplicate names send more than one.
                                    dataInput.value.forEach {
                                        if (currentType.name == it.habitType.name) {
                                            onEvent(
                                                StatsOnEvent.SelectMonthlyType(
                                                    it
                                                )
                                            )
                                        }
                                    }
                                    // Stops at the first segment whose end passes the tap angle.
                                    break
                                }
                            }
                        }
                    )
                }
        ) {
            val width = size.width
            val height = size.height

            // Recomputed on every draw, so the center follows size changes.
            center.value = Offset(
                width / 2,
                height / 2
            )

            val currentAngleInDegree = 360 / allFloatValues
            var startAngle = 0f

            // Arcs start at 0 (3 o'clock) and run clockwise in list order, the same order the tap
            // loop walks, which keeps the hit test aligned with what is drawn.
            dataInput.value.forEachIndexed { index, currentType ->
                val sweep = currentType.sumValues() * currentAngleInDegree
                val color = Color(currentType.habitType.color).copy(alpha = 0.7f)
                // With useCenter false and a Stroke style this draws a ring segment. The bounding
                // square has sides of 2 * radius pixels and is centered in the canvas, and the
                // stroke straddles that circle, half inside and half outside.
                drawArc(
                    color = color,
                    startAngle = startAngle,
                    sweepAngle = sweep,
                    useCenter = false,
                    topLeft = Offset(
                        (width - radius * 2f) / 2,
                        (height - radius * 2f) / 2,
                    ),
                    size = Size(
                        radius * 2f,
                        radius * 2f,
                    ),
                    style = Stroke(
                        width = animationValues[index].value.toPx()
                    )
                )
                startAngle += sweep
            }
        }
        // Placed after the Canvas in the centered Box, so the label draws on top of the ring's
        // middle.
        SelectedType(
            selectedType = selectedType,
            sum = allFloatValues
        )
    }
}

@Composable
private fun SelectedType(
    selectedType: UsedTypeChartInput?,
    sum: Float,
) {
    AnimatedVisibility(
        visible = selectedType != null,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The label content is built only while a selection exists.
        selectedType?.let {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val color = Color(selectedType.habitType.color)
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = selectedType.habitType.icon,
                        contentDescription = null,
                        tint = color
                    )
                    Text(
                        text = selectedType.habitType.name,
                        color = color,
                        style = MaterialTheme.typography.headlineMedium
                    )
                }
                // toInt truncates the share, e.g. 1 of a total of 3 shows 33%.
                Text(
                    text = "${(selectedType.sumValues() / sum * 100).toInt()}% ${stringResource(id = R.string.used)}",
                    color = color,
                    style = MaterialTheme.typography.headlineSmall
                )
            }
        }
    }
}
