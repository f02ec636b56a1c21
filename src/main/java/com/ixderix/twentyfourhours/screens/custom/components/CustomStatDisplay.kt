/*
 * Renders a custom statistic from CustomStatsDisplayState. While loading, only a spinner shows.
 * Otherwise the category result and the name result each render when present, both through
 * CategoryStatDisplay, and the name result gets a heading with its name. CategoryStatDisplay puts
 * the figures in one card and follows it with the hour and day charts.
 */
package com.ixderix.twentyfourhours.screens.custom.components

import android.icu.util.Calendar
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Analytics
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.functions.getDateFormat
import com.ixderix.twentyfourhours.helpers.Formatter
import com.ixderix.twentyfourhours.screens.custom.charts.components.DayUsage
import com.ixderix.twentyfourhours.screens.custom.charts.components.HourUsage
import com.ixderix.twentyfourhours.screens.custom.objects.CategoryStat
import com.ixderix.twentyfourhours.screens.custom.states.CustomStatsDisplayState

/**
 * Shows the statistic that was run last: a progress indicator while it loads, then the category
 * statistic, or the name statistic under its name.
 */
@Composable
fun CustomStatDisplay(state: CustomStatsDisplayState) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // isLoading is nullable, and comparing with true treats null like false, so a state that
        // never set it shows its results.
        if (state.isLoading == true) {
            CircularProgressIndicator(modifier = Modifier.padding(16.dp))
        } else {
            // Both results render when the state holds both; when both are null the column stays
            // empty.
            state.categoryStat?.let { CategoryStatDisplay(it) }
            state.nameStat?.let {
                Text(
                    text = "${stringResource(R.string.showing_stats_of)} ${it.name}",
                    style = MaterialTheme.typography.headlineSmall
                )
                CategoryStatDisplay(it.categoryStat)
            }
        }
    }
}

@Composable
private fun CategoryStatDisplay(stat: CategoryStat) {
    // One date format serves both date lines.
    val dateFormat = getDateFormat()
    // The dates come from counts: the queries give null for a category without any.
    val firstUsed: Calendar? = stat.datesUsed.first
    val lastUsed: Calendar? = stat.datesUsed.second
    CategoryStatItem(Icons.Outlined.Analytics, stringResource(R.string.detailed_statistics)) {
        // A date line is left out when its date is null, so a category that was never used shows
        // only the hours and counts.
        firstUsed?.let { Text("${stringResource(R.string.first_time_used)} ${dateFormat.format(it.time)}") }
        lastUsed?.let { Text("${stringResource(R.string.last_time_used)} ${dateFormat.format(it.time)}") }
        // Hours go through Formatter.formatFloat; the counts below are printed as they are.
        Text("${stringResource(R.string.the_amount_of_hours_used)} ${Formatter.formatFloat(stat.totalHours)}")
        Text("${stringResource(R.string.times_used)} ${stat.amountUsed}")
        Text("${stringResource(R.string.the_amount_of_habits_completed)} ${stat.amountCompleted}")
        // maxStats is a pair: the first value is printed as it is, the second is formatted like
        // the hours.
        Text("${stringResource(R.string.highest_amounts_used)} ${stat.maxStats.first}, ${Formatter.formatFloat(stat.maxStats.second)}")
    }
    // The charts come after the card, not inside it, so they render as separate blocks below it.
    HourUsage(stat)
    DayUsage(stat)
}
