/*
 * Holds a title, a screen string, an icon and a no-argument callback to run.
 */
package com.ixderix.twentyfourhours.components.objects

import androidx.compose.ui.graphics.vector.ImageVector

data class ActionButton(
    val title: String,
    val screen: String,
    val action: () -> Unit,
    val icon: ImageVector
)
