/*
 * Shows three dashboard statistics side by side as cards, each built from an Int pair in
 * DashboardStatsState. For each pair, the card shows the second value as the headline. StatHelper
 * works out a signed percentage difference from the pair's first and second values. That signed
 * value picks a trend icon, and its magnitude is printed beside the icon, so the sign is shown
 * only by the icon.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddTask
import androidx.compose.material.icons.outlined.GolfCourse
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.helpers.StatHelper
import com.ixderix.twentyfourhours.screens.dashboardnew.states.DashboardStatsState
import kotlin.math.abs

@Composable
fun StatsInfo(state: DashboardStatsState) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each card takes weight 1f, so the three cards split the row's width equally whatever
        // their content. For each card, the pair's first and second values go to
        // calculatePercentageDifference in that order.
        StatItem(
            modifier = Modifier.weight(1f),
            icon = Icons.Outlined.StarOutline,
            stats = state.experienceGain,
            percentage = StatHelper.calculatePercentageDifference(
                state.experienceGain.first, state.experienceGain.second
            ),
            name = stringResource(R.string.experience)
        )
        // Only this card sets showPercentage, so its value reads like "75%" while the other two
        // show bare numbers.
        StatItem(
            modifier = Modifier.weight(1f),
            icon = Icons.Outlined.AddTask,
            stats = state.completedPercentage,
            percentage = StatHelper.calculatePercentageDifference(
                state.completedPercentage.first, state.completedPercentage.second
            ),
            showPercentage = true,
            name = stringResource(R.string.completed)
        )
        StatItem(
            modifier = Modifier.weight(1f),
            icon = Icons.Outlined.GolfCourse,
            stats = state.goalsReached,
            percentage = StatHelper.calculatePercentageDifference(
                state.goalsReached.first, state.goalsReached.second
            ),
            name = stringResource(R.string.goals)
        )
    }
}

/**
 * Renders one stat card from a ready-made percentage. The pair's first value is never displayed
 * here; it matters only through the percentage the caller computed from it.
 */
@Composable
private fun StatItem(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    stats: Pair<Int, Int>,
    percentage: Int,
    showPercentage: Boolean = false,
    name: String
) {
    // The same 8.dp value sets both the outer padding and the corner radius, so changing it
    // changes both.
    val shape = 8.dp
    Card(
        modifier = modifier.padding(shape),
        shape = RoundedCornerShape(shape),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.7f),
            contentColor = MaterialTheme.colorScheme.primary
        )
    ) {
        Column(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With a null contentDescription, screen readers skip the icon and rely on the texts
            // below.
            Icon(
                imageVector = icon, contentDescription = null
            )
            Text(
                text = "${stats.second}${if (showPercentage) "%" else ""}",
                style = MaterialTheme.typography.headlineMedium,
            )
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is chosen from the signed percentage, so the caller must pass the value
                // before abs is applied.
                Icon(
                    imageVector = StatHelper.getDifferencePresentation(percentage),
                    contentDescription = null
                )
                // abs drops the sign, so a change of -12 prints "12% "; the direction shows only
                // through the icon above.
                Text(text = "${abs(percentage)}% ")
            }
            Text(
                text = name,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
