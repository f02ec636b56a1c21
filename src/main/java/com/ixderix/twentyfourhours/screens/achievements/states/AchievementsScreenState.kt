/*
 * Carries the achievement list for the screen plus the tab flag that toggleTabs sets.
 */
package com.ixderix.twentyfourhours.screens.achievements.states

import com.ixderix.twentyfourhours.database.objects.Achievement

data class AchievementsScreenState(
    val achievements : List<Achievement> = emptyList(),
    val tabStateCompleted: Boolean = false
)
