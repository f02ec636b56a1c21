/*
 * Draws a red delete icon button for one ambition that sends AmbitionScreenEvent.DeleteAmbition
 * through onEvent when tapped.
 */
package com.ixderix.twentyfourhours.screens.ambitions.screen.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionScreenEvent

@Composable
fun MoreButton(
    ambition: Ambition,
    onEvent: (AmbitionScreenEvent) -> Unit
) {
    // Disabled only when the ambition is both reached and expired; for example, reached true with
    // expired false still gives enabled true.
    val enabled = !ambition.reached || !ambition.expired

    IconButton(
        onClick = { onEvent(AmbitionScreenEvent.DeleteAmbition(ambition)) },
        enabled = enabled
    ) {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = null,
            tint = Color.Red
        )
    }
}
