/*
 * Summarises the week's goals and limits in one card, with one ratio section for each.
 * AmbitionRatio adds up the counts of its RatioStat rows and shows either the empty hint or a
 * reached/total line with a progress bar.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.components.general.DefaultCard
import com.ixderix.twentyfourhours.screens.custom.objects.RatioStat
import com.ixderix.twentyfourhours.screens.dashboardnew.states.DashboardStatsState

/**
 * This week's goals and limits: how many of each are reached, or a hint when there are none.
 */
@Composable
fun DashboardAmbitionDisplay(state: DashboardStatsState) {
    DefaultCard(onClick = {}) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = stringResource(R.string.your_weekly_ambitions),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.headlineSmall
            )
            // Goals and limits share one helper and differ only in their list and texts.
            AmbitionRatio(stringResource(R.string.goals), state.goalsRatio, stringResource(R.string.add_goals_to_see_them_here))
            AmbitionRatio(stringResource(R.string.limits), state.limitsRatio, stringResource(R.string.add_limits_to_see_them_here))
        }
    }
}

@Composable
private fun AmbitionRatio(name: String, ratio: List<RatioStat>, emptyText: String) {
    // One row per reached value: true counts the reached ambitions, false the others.
    val total = ratio.sumOf { it.count }
    // The early return also keeps the division below from ever running with a total of zero.
    if (total == 0) {
        Text(text = emptyText, style = MaterialTheme.typography.bodyMedium)
        return
    }
    // Example: rows (true, 2) and (false, 3) give reached 2 and total 5, so the text reads 2/5 and
    // the bar fills to 0.4.
    val reached = ratio.filter { it.ratioCondition }.sumOf { it.count }
    Text(text = "$name: $reached/$total " + stringResource(R.string.reached))
    LinearProgressIndicator(
        progress = { reached.toFloat() / total },
        modifier = Modifier.fillMaxWidth()
    )
}
