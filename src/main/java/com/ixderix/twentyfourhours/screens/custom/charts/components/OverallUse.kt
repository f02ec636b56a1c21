/*
 * Shows a usage summary card with a bar chart of tracked hours, completed items and counters.
 * OverallUse either shows a no-statistics message or builds three BarChartInput entries, along
 * with their sum as a shared total, and hands them to UsageChart. UsageChart lays the bars out in
 * a bottom-aligned row of fixed height, and ChartBar draws each one. Each bar grows from zero to
 * its value the first time it enters composition. A remembered flag is flipped by a launched
 * effect to start that growth.
 */
package com.ixderix.twentyfourhours.screens.custom.charts.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddTask
import androidx.compose.material.icons.outlined.HourglassEmpty
import androidx.compose.material.icons.outlined.PlusOne
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.helpers.Formatter
import com.ixderix.twentyfourhours.screens.custom.charts.objects.BarChartInput

/**
 * Hours, completed and counters are all placed on the same scale, so their raw magnitudes are
 * compared directly.
 */
@Composable
fun OverallUse(
    modifier: Modifier = Modifier,
    hours: Float,
    completed: Int,
    counters: Int
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer.copy(0.3f),
            contentColor = MaterialTheme.colorScheme.secondary
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = stringResource(R.string.general_usage),
                style = MaterialTheme.typography.headlineMedium
            )

            // When all three values are zero, total would be 0. Each bar's value would then equal
            // total, and all three would take the half-height branch in ChartBar, so the message
            // is shown instead.
            if (hours == 0f && completed == 0 && counters == 0)
                Text(text = stringResource(R.string.no_statistics_available))
            else
                UsageChart(
                    amounts = listOf(
                        BarChartInput(
                            value = hours,
                            color = MaterialTheme.colorScheme.primary,
                            icon = Icons.Outlined.HourglassEmpty,
                            string = stringResource(R.string.hours)
                        ),
                        BarChartInput(
                            value = completed.toFloat(),
                            color = MaterialTheme.colorScheme.primary,
                            icon = Icons.Outlined.AddTask,
                            string = stringResource(R.string.completed)
                        ),
                        BarChartInput(
                            value = counters.toFloat(),
                            color = MaterialTheme.colorScheme.primary,
                            icon = Icons.Outlined.PlusOne,
                            string = stringResource(R.string.counters)
                        )
                    ),
                    maxHeight = 256.dp,
                    total = hours + completed.toFloat() + counters.toFloat()
                )
        }
    }
}

/**
 * The caller's modifier is applied to the bar Box, not to the surrounding Column.
 */
@Composable
fun ChartBar(
    modifier: Modifier = Modifier,
    barChartInput: BarChartInput,
    total: Float,
    maxHeight: Dp = 100.dp,
) {
    // This flag starts false, so the first frame targets 0f. remember keeps the flag across
    // recompositions, so the animation starts only once.
    var animationPlayed by remember { mutableStateOf(false) }

    val animatedValue by animateFloatAsState(
        targetValue = if (animationPlayed) barChartInput.value else 0f,
        label = ""
    )

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // The label shows the final value at once, while the bar height is still animating toward
        // it.
        Text(
            text = Formatter.formatFloat(barChartInput.value),
            color = barChartInput.color
        )
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(4.dp))
                .height(
                    // A bar holding the whole total is drawn at half height instead of full
                    if (barChartInput.value == total)
                        maxHeight / 2
                    else
                        (animatedValue / total) * (maxHeight - 40.dp)
                )
                .width(20.dp)
                .background(color = barChartInput.color)
        )
        // The icon and the caption are both optional and are skipped when null.
        if (barChartInput.icon != null) {
            Icon(
                imageVector = barChartInput.icon,
                contentDescription = null,
                tint = barChartInput.color
            )
        }
        if (barChartInput.string != null) {
            Text(
                text = barChartInput.string,
                color = barChartInput.color
            )
        }
    }
    // The true key means this effect runs once when the bar enters composition. Setting the flag
    // changes the animation target from 0f to the real value.
    LaunchedEffect(true) {
        animationPlayed = true
    }
}

/**
 * The total is taken from the caller and is not computed from amounts. Bars are scaled against
 * whatever total is passed in.
 */
@Composable
fun UsageChart(
    amounts: List<BarChartInput>,
    maxHeight: Dp = 100.dp,
    total: Float
) {
    // The row is fixed at maxHeight with bottom alignment, so shorter bars rise from a common
    // baseline. The same maxHeight is passed on to each bar for its height calculation.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(maxHeight),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Bottom
    ) {
        amounts.forEach {
            ChartBar(barChartInput = it, total = total, maxHeight = maxHeight)
        }
    }
}
