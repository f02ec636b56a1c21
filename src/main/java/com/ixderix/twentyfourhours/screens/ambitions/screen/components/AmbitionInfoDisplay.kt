/*
 * Shows an ambition's details as a vertical stack of icon, label and value rows.
 * AmbitionInfoDisplay chooses which rows to show from the ambition's fields and turns each value
 * into a string. InfoRow then lays out the icon, label and value on one full-width line, with the
 * value pushed to the right edge.
 */
package com.ixderix.twentyfourhours.screens.ambitions.screen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.CalendarToday
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.outlined.Timeline
import androidx.compose.material.icons.outlined.Today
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
import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.TimeSpan
import com.ixderix.twentyfourhours.functions.getDateFormat
import com.ixderix.twentyfourhours.helpers.AmbitionHelper
import com.ixderix.twentyfourhours.helpers.Formatter

/**
 * The experience, progress and days-left rows always appear, the recent-activity row appears only
 * for repetitive ambitions, and the date row appears only for a SpecificDate time span.
 */
@Composable
fun AmbitionInfoDisplay(ambition: Ambition) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        InfoRow(icon = Icons.Outlined.Star, firstText = stringResource(id = R.string.experience_w_comma), secondText = ambition.experience.toString())
        // For repetitive ambitions the date field is shown as the most recent activity, and the
        // never string is used while it is null.
        if (ambition.repetitive) {
            InfoRow(
                Icons.Outlined.CalendarMonth,
                stringResource(R.string.recent_activity),
                if (ambition.date != null) getDateFormat().format(ambition.date) else stringResource(R.string.never)
            )
        }
        // The out_of string gets two format arguments: the current progress run through
        // Formatter.formatFloat, then the raw quantity.
        InfoRow(icon = Icons.Outlined.Timeline, firstText = stringResource(id = R.string.progress), secondText = stringResource(id = R.string.out_of, Formatter.formatFloat(ambition.currentProgress), ambition.quantity))
        // with(AmbitionHelper) brings getDaysLeft into scope as an extension on TimeSpan, which is
        // given the ambition's date, and its result is shown as plain text.
        InfoRow(icon = Icons.Outlined.Today, firstText = stringResource(id = R.string.days_left), secondText = with(AmbitionHelper) { ambition.timeSpan.getDaysLeft(ambition.date) }.toString())
        if (ambition.timeSpan == TimeSpan.SpecificDate)
            InfoRow(icon = Icons.Outlined.CalendarToday, firstText = stringResource(R.string.date), secondText = getDateFormat().format(ambition.date))
    }
}
@Composable
fun InfoRow(icon: ImageVector, firstText: String, secondText: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // A null contentDescription marks the icon as decorative, so the label text carries the
        // meaning for accessibility services.
        Icon(imageVector = icon, contentDescription = null)
        Text(text = firstText, style = MaterialTheme.typography.bodyMedium)
        // The weighted Spacer takes up all leftover width, which pushes the value text to the
        // row's right end.
        Spacer(modifier = Modifier.weight(1f))
        Text(text = secondText, style = MaterialTheme.typography.bodyMedium)
    }
}
