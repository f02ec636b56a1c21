/*
 * Builds one full-width, clickable entry of the help list: a lightbulb, a label chosen from the
 * HelpRow value, and a trailing arrow. Tapping anywhere on the row passes that HelpRow to onClick,
 * leaving navigation to the caller.
 */
package com.ixderix.twentyfourhours.screens.help.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowRight
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.help.objects.HelpRow
import com.ixderix.twentyfourhours.screens.help.objects.MainRow
import com.ixderix.twentyfourhours.screens.help.objects.SubRows

@Composable
fun HelpRow(helpRow: HelpRow, onClick: (HelpRow) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The whole row is the click target, and the callback receives the helpRow passed
                // in.
                onClick(helpRow)
            },
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This icon is decorative and hidden from accessibility because its description is null.
        Icon(
            modifier = Modifier.padding(16.dp),
            imageVector = Icons.Outlined.Lightbulb,
            contentDescription = null
        )
        // The label comes from matching helpRow against the listed MainRow and SubRows cases, each
        // mapped to a string resource. Any other HelpRow falls to the else branch and gets an
        // empty label, so a new row type needs its own case here.
        Text(
            modifier = Modifier.padding(16.dp),
            text = when (helpRow) {
                MainRow.Categories -> stringResource(R.string.what_are_categories)
                MainRow.Habits -> stringResource(R.string.what_are_habits)
                MainRow.Ambitions -> stringResource(R.string.what_are_ambitions)
                MainRow.VideoTutorials -> stringResource(R.string.video_tutorials)
                SubRows.Experience -> stringResource(R.string.what_is_experience)
                SubRows.HabitName -> stringResource(R.string.habit_names_usage)
                SubRows.HabitScale -> stringResource(R.string.what_is_the_habit_scale)
                SubRows.Premium -> stringResource(R.string.premium_features)
                SubRows.PremiumAchievements -> stringResource(R.string.how_to_get_premium_for_free)
                else -> ""
            }
        )
        // The weighted spacer takes all leftover width, which keeps the arrow at the trailing
        // edge.
        Spacer(Modifier.weight(1f))
        // The auto-mirrored arrow flips in right-to-left layouts, so it still points toward the
        // end of the row.
        Icon(
            modifier = Modifier.padding(16.dp),
            imageVector = Icons.AutoMirrored.Outlined.ArrowRight,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
