/*
 * Shows stat cards that compare one habit type's totals for the current period with an optional
 * earlier period. ChartStatRow takes the new input and the optional old one, and stacks three
 * ChartStatItem cards for hours, counts and completions. Each card is tinted with the habit type's
 * color and shows the new value. Only when an old value is present does it add a comparison row.
 * That row shows a percentage difference from StatHelper and an icon that StatHelper picks for
 * that difference.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components.chart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddTask
import androidx.compose.material.icons.outlined.HourglassEmpty
import androidx.compose.material.icons.outlined.PlusOne
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.helpers.StatHelper
import com.ixderix.twentyfourhours.screens.custom.charts.objects.UsedTypeChartInput

@Composable
fun ChartStatItem(
    icon: ImageVector,
    text: String,
    color: Color,
    oldValue: Float?,
    newValue: Float
) {
    // The button has an empty onClick, so it acts only as a tinted card. Its container uses the
    // given color at 0.3 alpha, and its content uses the theme's onSurface color.
    FilledTonalButton(
        modifier = Modifier
            .padding(4.dp)
            .fillMaxWidth(),
        onClick = {},
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.filledTonalButtonColors(
            containerColor = color.copy(0.3f),
            contentColor = MaterialTheme.colorScheme.onSurface
        )
    ) {
        Column(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null
                )
                // The number is formatted to two decimals and the label follows it, so a newValue
                // of 3.456f shows as 3.46 before the label.
                Text(text = "${String.format("%.2f", newValue)} $text")
                // The weighted Spacer takes the leftover width, which keeps the icon and value
                // packed at the start of the row.
                Spacer(Modifier.weight(1f))
            }
            // With no previous period the whole comparison row is left out, so StatHelper is never
            // called.
            if (oldValue != null) {
                val difference = StatHelper.calculatePercentageDifference(oldValue, newValue)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = StatHelper.getDifferencePresentation(difference),
                        contentDescription = null
                    )
                    // The difference is inserted exactly as StatHelper returns it. A value above
                    // zero picks R.string.more, while zero or a negative value picks
                    // R.string.less. The than_last_period string is appended directly after that
                    // word with no separator added here.
                    Text(
                        text = "$difference% ${
                            stringResource(
                                if (difference > 0) R.string.more
                                else R.string.less
                            )
                        }${stringResource(R.string.than_last_period)}",
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

@Composable
fun ChartStatRow(
    oldItem: UsedTypeChartInput?,
    newItem: UsedTypeChartInput
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // When oldItem is null, the safe calls make all three oldValue arguments null, which hides
        // every comparison row.
        ChartStatItem(
            icon = Icons.Outlined.HourglassEmpty,
            text = stringResource(R.string.hours),
            color = Color(newItem.habitType.color),
            oldValue = oldItem?.totalHours,
            newValue = newItem.totalHours
        )
        // Counts and completions are converted to Float so they can go through the same Float
        // parameters and two-decimal formatting as hours.
        ChartStatItem(
            icon = Icons.Outlined.PlusOne,
            text = stringResource(R.string.count),
            color = Color(newItem.habitType.color),
            oldValue = oldItem?.totalCounts?.toFloat(),
            newValue = newItem.totalCounts.toFloat()
        )
        ChartStatItem(
            icon = Icons.Outlined.AddTask,
            text = stringResource(R.string.completed),
            color = Color(newItem.habitType.color),
            oldValue = oldItem?.totalCompleted?.toFloat(),
            newValue = newItem.totalCompleted.toFloat()
        )
    }
}
