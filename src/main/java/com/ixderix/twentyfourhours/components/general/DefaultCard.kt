/*
 * Wraps caller content in a clickable, full-width card with 16dp rounded corners and a translucent
 * secondary-container background. The caller's modifier comes first and fillMaxWidth is appended
 * after it, so a width fixed in that modifier still limits the card.
 */
package com.ixderix.twentyfourhours.components.general

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun DefaultCard(
    modifier: Modifier = Modifier,
    disableBackground: Boolean = false,
    onClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // With disableBackground the container becomes transparent, but the content colour stays
    // secondary.
    Card(
        modifier = modifier
            .fillMaxWidth(),
        onClick = { onClick() },
        colors = CardDefaults.cardColors(
            containerColor =
                if (disableBackground) Color.Transparent
                else MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.4f),
            contentColor = MaterialTheme.colorScheme.secondary
        ),
        shape = RoundedCornerShape(16.dp)
    ) {
        // The content runs in the card's column scope, so its children stack vertically.
        content()
    }
}
