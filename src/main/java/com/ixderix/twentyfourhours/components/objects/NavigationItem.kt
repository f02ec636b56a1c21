/*
 * Describes a navigation entry with a name, icon and target Screen; its flags default to false and
 * its extra screens to an empty list.
 */
package com.ixderix.twentyfourhours.components.objects

import androidx.compose.ui.graphics.vector.ImageVector
import com.ixderix.twentyfourhours.helpers.Screen

data class NavigationItem(
    val name: String,
    val icon: ImageVector,
    val screen: Screen,
    val dividerAfter: Boolean = false,
    val isBlocked: Boolean = false,
    val showInterAd: Boolean = false,
    val additionalScreens: List<Screen> = listOf()
)
