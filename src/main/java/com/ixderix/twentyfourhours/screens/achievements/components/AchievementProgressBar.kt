/*
 * Shows achievement progress as a fraction, a bar and a count of what remains. The total is
 * completed plus incomplete: with 3 completed and 7 incomplete, the title ends in 3/10, the bar
 * fills to 0.3 and the last line starts with 7.
 */
package com.ixderix.twentyfourhours.screens.achievements.components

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
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R

/**
 * The share of completed achievements, with how many are left before premium can be claimed.
 */
@Composable
fun AchievementProgressBar(completed: Int, incomplete: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "${stringResource(R.string.you_have_completed)} $completed/${completed + incomplete}",
            style = MaterialTheme.typography.titleMedium
        )
        // Progress is given as a lambda, so the fraction is computed when the bar is drawn.
        LinearProgressIndicator(
            progress = { completed.toFloat() / (completed + incomplete) },
            modifier = Modifier.fillMaxWidth(),
            strokeCap = StrokeCap.Round
        )
        // The number shown is incomplete alone; the words after it come from the left_to_premium
        // string.
        Text(text = "$incomplete ${stringResource(R.string.left_to_premium)}")
    }
}
