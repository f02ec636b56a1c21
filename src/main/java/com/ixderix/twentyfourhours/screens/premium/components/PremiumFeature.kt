/*
 * Renders a premium-feature card: a centered column holding an icon-and-title row, a body text,
 * and then caller-supplied content. Everything sits inside DefaultCard, whose click handler does
 * nothing here, with 16dp padding and 4dp gaps between children.
 */
package com.ixderix.twentyfourhours.screens.premium.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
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

@Composable
fun PremiumFeature(
    title: String,
    icon: ImageVector,
    text: String,
    content: @Composable ColumnScope.() -> Unit,
) {

    DefaultCard(
        onClick = {},
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Top alignment keeps the icon level with the title's first line when the headline
            // wraps.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // A null description leaves the icon unannounced by accessibility services, so the
                // title beside it carries the meaning.
                Icon(
                    imageVector = icon,
                    contentDescription = null
                )
                Text(
                    text = title,
                    style = MaterialTheme.typography.headlineMedium,
                )
            }
            Text(
                text = text,
            )
            // Runs in the column's scope, so the caller's items get the same 4dp spacing and
            // horizontal centering.
            content()
        }
    }

}
