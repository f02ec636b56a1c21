/*
 * Draws one habit type's usage as a row: a tinted icon, the type's name, three animated bars for
 * hours, counts and completions, and the overall total at the end. UsageItem turns each total into
 * a fraction of item.sumValues() and passes it to UsageIndicator. UsageIndicator keeps its own
 * remembered state, so each bar grows from zero when first shown and glides to new fractions after
 * that.
 */
package com.ixderix.twentyfourhours.screens.custom.charts.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddTask
import androidx.compose.material.icons.outlined.HourglassEmpty
import androidx.compose.material.icons.outlined.PlusOne
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.screens.custom.charts.objects.UsedTypeChartInput

@Composable
fun UsageItem(
    item: UsedTypeChartInput
) {
    // The stored color value is converted once here and reused for the icon, the name, all three
    // bars and the total.
    val color = Color(item.habitType.color)

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            imageVector = item.habitType.icon,
            contentDescription = null,
            tint = color
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.habitType.name,
                color = color,
                style = MaterialTheme.typography.headlineMedium
            )
            // Each bar's fill is its total divided by the same sumValues(). With a sum of 10 and 6
            // hours, this bar fills to 0.6. A sum of zero makes this a float division by zero,
            // which gives NaN or infinity rather than throwing.
            UsageIndicator(
                Icons.Outlined.HourglassEmpty,
                item.totalHours / item.sumValues(),
                color,
                item.totalHours
            )
            UsageIndicator(
                Icons.Outlined.PlusOne,
                item.totalCounts / item.sumValues(),
                color,
                item.totalCounts.toFloat()
            )
            UsageIndicator(
                Icons.Outlined.AddTask,
                item.totalCompleted / item.sumValues(),
                color,
                item.totalCompleted.toFloat()
            )
        }
        // The total is shown through the default toString of sumValues(), unlike the two-decimal
        // amounts beside each bar.
        Text(
            text = "${item.sumValues()}",
            color = color,
            style = MaterialTheme.typography.headlineMedium
        )
    }
}

@Composable
fun UsageIndicator(
    icon: ImageVector,
    indicatorProgress: Float,
    color: Color,
    amount: Float
) {
    // Starts false so the first frame animates toward 0. The effect below flips it once the
    // composable is in place, which makes the bar grow from empty instead of appearing already
    // filled.
    var animationPlayed by remember {
        mutableStateOf(false)
    }

    // Holds the latest requested fraction. It is remembered, so it changes only through the keyed
    // effect below and not on every recomposition.
    var progress by remember {
        mutableFloatStateOf(0f)
    }

    // Eases toward the target over 1500 ms and counts values within 0.001 as arrived. While
    // animationPlayed is false, the target stays at 0.
    val animatedProgress by animateFloatAsState(
        targetValue = if (animationPlayed) progress else 0f,
        animationSpec = tween(
            durationMillis = 1500,
            easing = FastOutSlowInEasing
        ),
        label = "",
        visibilityThreshold = 0.001f
    )

    LaunchedEffect(animationPlayed) {
        animationPlayed = true
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = color
        )
        LinearProgressIndicator(
            progress = animatedProgress,
            modifier = Modifier
                .weight(1f),
            color = color,
            trackColor = MaterialTheme.colorScheme.onBackground.copy(0.1f),
            strokeCap = StrokeCap.Round
        )
        // Update the animation target whenever the requested progress changes
        LaunchedEffect(indicatorProgress) {
            progress = indicatorProgress
        }
        // String.format uses the default locale, so 3f shows as "3.00", or as "3,00" where a comma
        // is the decimal separator.
        Text(
            text = String.format("%.2f", amount),
            color = color
        )
    }
}
