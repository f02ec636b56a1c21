/*
 * Draws a filled tonal button that stacks an icon above a text label and passes clicks straight to
 * the caller's onClick. The caller holds the selection state: isSelected changes only the
 * container colour, so the highlight follows whatever value the caller supplies on each
 * recomposition.
 */
package com.ixderix.twentyfourhours.components.general

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
fun CircleButton(
    text: String,
    icon: ImageVector,
    onClick: () -> Unit,
    isSelected: Boolean
) {
    FilledTonalButton(
        onClick = onClick,
        colors = if (isSelected) {
            // A selected button fills with the theme's primary colour at 70% opacity, so it stands
            // out from unselected ones.
            ButtonDefaults.filledTonalButtonColors(
                containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.7f)
            )
        } else {
            // Unselected buttons keep the default tonal colours from the theme.
            ButtonDefaults.filledTonalButtonColors()
        }
    ) {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // The icon has no content description, so screen readers rely on the label text below
            // it.
            Icon(imageVector = icon, contentDescription = null)
            Text(text = text)
        }
    }
}
