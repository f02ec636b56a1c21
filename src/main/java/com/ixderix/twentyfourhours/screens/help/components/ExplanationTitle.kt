/*
 * Draws a help heading: a lightbulb icon followed by the given title, both tinted with the theme's
 * primary color.
 */
package com.ixderix.twentyfourhours.screens.help.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ExplanationTitle(title: String) {
    // Items are centered vertically and spaced 8 dp apart, with 8 dp padding around the whole row.
    Row(
        modifier = Modifier.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A null contentDescription lets accessibility services skip the icon and read only the
        // title next to it.
        Icon(imageVector = Icons.Outlined.Lightbulb, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        Text(title, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.headlineMedium)
    }
}
