/*
 * Lays out a stateless pair of icon buttons for dialogs, where Check calls onClickPositive and
 * Close calls onClickNegative.
 */
package com.ixderix.twentyfourhours.dialogs.general

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun DialogChoiceButtons(
    onClickPositive: () -> Unit,
    onClickNegative: () -> Unit
) {
    // spacedBy puts 8 dp between neighbouring children, so with the spacer in the middle the two
    // buttons are at least 16 dp apart even when the spacer gets no width.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The positive button comes first here, the reverse of DeleteDialog, where the negative
        // Close button leads.
        IconButton(
            onClick = { onClickPositive() },
            content = {
                Icon(
                    imageVector = Icons.Outlined.Check,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.surfaceTint
                )
            }
        )

        Spacer(modifier = Modifier.weight(1f))

        IconButton(
            onClick = { onClickNegative() },
            content = {
                Icon(
                    imageVector = Icons.Outlined.Close,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.surfaceTint
                )
            }
        )
    }
}
