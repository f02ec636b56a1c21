/*
 * Draws the daily usage card for one category. If the day counts add up to more than zero, it
 * shows a sentence naming the day with the highest count and that day's share of the total. Below
 * it is a horizontal row of bars, one for each dayUsage entry. Otherwise the card holds only a
 * not-enough-data message.
 */
package com.ixderix.twentyfourhours.screens.custom.charts.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.functions.getDaysOfWeek
import com.ixderix.twentyfourhours.helpers.Formatter
import com.ixderix.twentyfourhours.screens.custom.charts.objects.BarChartInput
import com.ixderix.twentyfourhours.screens.custom.components.CategoryStatItem
import com.ixderix.twentyfourhours.screens.custom.objects.CategoryStat

@Composable
fun DayUsage(categoryStat: CategoryStat) {
    CategoryStatItem(imageVector = Icons.Outlined.BarChart, title = stringResource(id = R.string.general_daily_usage)) {
        Column (
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {

            // A positive sum means the list is non-empty. This guard keeps maxBy from throwing on
            // an empty list and keeps the percentage from dividing by zero.
            if (categoryStat.dayUsage.sumOf { it.count } > 0) {
                // On a tie, maxBy keeps the first entry in list order that has the top count.
                val bestDay = categoryStat.dayUsage.maxBy { it.count }
                // For example, counts 2, 3 and 5 give a total of 10, so the best day's share is 5
                // / 10 * 100 = 50.
                val bestDayPercentage = (bestDay.count.toFloat() / categoryStat.dayUsage.sumOf { it.count }) * 100

                // bestDay.day is used as an index into getDaysOfWeek(false), so every day value
                // must be a valid index into that list.
                Text("${stringResource(id = R.string.you_used_this_category_the_most_on)} ${getDaysOfWeek(false)[bestDay.day]}, ${Formatter.formatFloat(bestDayPercentage)}${stringResource(id = R.string.of_the_time)}", style = MaterialTheme.typography.bodySmall)

                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // Each bar gets its own count, the category colour, a label from
                    // getDaysOfWeek(true), and the same overall total. With counts 2, 3 and 5,
                    // every bar gets a total of 10.
                    items(categoryStat.dayUsage) { usage ->
                        ChartBar(
                            modifier = Modifier
                                .padding(start = 4.dp, end = 4.dp),
                            barChartInput = BarChartInput(
                                value = usage.count.toFloat(),
                                color = Color(categoryStat.habitType.color),
                                string = getDaysOfWeek(true)[usage.day]
                            ),
                            total = categoryStat.dayUsage.sumOf { it.count }.toFloat(),
                            maxHeight = 240.dp
                        )
                    }
                }
            }
            else {
                // This message appears when the list is empty or every count is zero.
                Text(stringResource(id = R.string.not_enough_data))
            }
        }
    }
}
