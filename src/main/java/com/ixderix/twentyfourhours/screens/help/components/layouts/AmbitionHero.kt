/*
 * Draws the icon illustrations for the ambition explanations on the help screen. Both public
 * composables only choose a list of vectors and hand it to the private IconRow. IconRow lays the
 * icons out in one evenly spaced row, so the list order is the left-to-right order on screen.
 */
package com.ixderix.twentyfourhours.screens.help.components.layouts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowRight
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Category
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.GolfCourse
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * Illustration of the two kinds of ambitions: a goal and a limit.
 */
@Composable
fun AmbitionHero() {
    // Two icons, shown left to right in this order.
    IconRow(listOf(Icons.Outlined.GolfCourse, Icons.Outlined.WarningAmber))
}

/**
 * Illustration of how an ambition is made: a category, a kind and a time span.
 */
@Composable
fun AmbitionUsage() {
    // Five icons: three steps with an arrow between each pair, read left to right.
    IconRow(
        listOf(
            Icons.Outlined.Category,
            Icons.AutoMirrored.Outlined.ArrowRight,
            Icons.Outlined.EmojiEvents,
            Icons.AutoMirrored.Outlined.ArrowRight,
            Icons.Outlined.CalendarMonth
        )
    )
}

/**
 * Renders each vector as a 48 dp icon tinted with the primary colour. An empty list gives an
 * empty, padded row.
 */
@Composable
private fun IconRow(icons: List<ImageVector>) {
    // SpaceEvenly puts equal gaps around every icon, so both the two-icon and the five-icon rows
    // spread across the full width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        icons.forEach {
            // A null content description marks these icons as decorative for accessibility
            // services.
            Icon(
                modifier = Modifier.size(48.dp),
                imageVector = it,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}
