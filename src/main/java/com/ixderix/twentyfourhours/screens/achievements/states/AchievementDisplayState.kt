/*
 * Holds the queue of newly completed achievements to announce, whether one is showing, and those
 * already handled.
 */
package com.ixderix.twentyfourhours.screens.achievements.states

import com.ixderix.twentyfourhours.database.objects.Achievement

data class AchievementDisplayState(
    val displayedAchievements: List<Achievement> = emptyList(),
    val isShowing: Boolean = false,
    val oldAchievements: List<Achievement> = emptyList()
)
