/*
 * Renders a category's hour usage as a bar chart inside a titled stat item, with two chips
 * switching between every used hour and only the above-average hours. The chip choice is held in
 * remembered state, so each toggle recomposes the filter, the total and the bars together. Each
 * bar's height is scaled against the sum of the counts that the current mode shows.
 */
package com.ixderix.twentyfourhours.screens.custom.charts.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.custom.charts.objects.BarChartInput
import com.ixderix.twentyfourhours.screens.custom.components.CategoryStatItem
import com.ixderix.twentyfourhours.screens.custom.objects.CategoryStat

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HourUsage(categoryStat: CategoryStat) {
    CategoryStatItem(
        Icons.Outlined.BarChart,
        stringResource(R.string.general_hour_usage)
    ) {
        val timeUsage = categoryStat.timeUsage
        // With an empty usage list the average is NaN, no comparison against it succeeds, and
        // maximum mode shows no bars.
        val average = timeUsage.map { it.count }.average()
        // Starts false, so the chart opens in maximum mode.
        var showAll by remember {
            mutableStateOf(false)
        }

        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceAround) {
                FilterChip(selected = showAll, onClick = {
                    showAll = true
                }, label = { Text(text = "Show all time") })
                FilterChip(selected = !showAll, onClick = { showAll = false }, label = { Text(text = "Show maximum time") })
            }
            // Total of the counted hours, used to scale the bars
            val sum = categoryStat.timeUsage.sumOf { if (it.count >= average && !showAll || showAll) it.count else 0 }
            // Since && binds tighter than ||, this keeps hours at or above the average in maximum
            // mode and every nonzero hour in show-all mode. Zero counts add nothing to the sum
            // above, so the bars still share that total.
            val relevantBars =
                timeUsage.filter { it.count >= average && !showAll || showAll && it.count > 0 }
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Bottom
            ) {
                // Example: counts 2, 4 and 6 average 4, so maximum mode draws the 4 and 6 bars
                // against a total of 10. Only maximum mode adds ":00" to the hour label.
                items(relevantBars) { item ->
                    ChartBar(Modifier.padding(start = 4.dp, end = 4.dp), BarChartInput(item.count.toFloat(), Color(categoryStat.habitType.color), string = "${item.hour}${if (!showAll) ":00" else ""}"), total = sum.toFloat(), maxHeight = 240.dp)
                }
            }
        }
    }
}
