/*
 * Draws one checkbox row for a weekday. The selection is held by the caller, which passes
 * isSelected down and receives every toggle through onClick.
 */
package com.ixderix.twentyfourhours.screens.home.dialogs.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * One day of the week in the repeat picker; the whole row toggles it.
 */
@Composable
fun DayOfRepeat(
    day: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // Because the row is clickable across its full width, tapping the label or the empty space
    // also toggles the day.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The new checked value is ignored and onClick is called instead, so a checkbox tap and a
        // row tap reach the caller the same way.
        Checkbox(checked = isSelected, onCheckedChange = { onClick() })
        Text(text = day)
    }
}
