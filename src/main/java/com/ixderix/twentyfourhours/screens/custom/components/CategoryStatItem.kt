/*
 * Lays out one card: an icon-and-title header above whatever content the caller supplies, all
 * centred in a column with 8 dp between rows. CustomStatDisplay uses it for its detailed figures.
 */
package com.ixderix.twentyfourhours.screens.custom.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.components.general.DefaultCard

/**
 * A titled card holding one part of a custom statistic.
 */
@Composable
fun CategoryStatItem(
    imageVector: ImageVector,
    title: String,
    content: @Composable () -> Unit
) {
    // The empty onClick gives the card no action when tapped.
    DefaultCard(
        modifier = Modifier.padding(16.dp),
        onClick = {}
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Icon(imageVector = imageVector, contentDescription = null)
                Text(text = title, style = MaterialTheme.typography.headlineSmall)
            }
            // content runs inside the Column, so each Text it emits becomes its own centred row
            // under the header.
            content()
        }
    }
}
