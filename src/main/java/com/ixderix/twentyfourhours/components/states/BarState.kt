/*
 * Immutable UI state holding the user's level, habit types, whether those types are shown, and
 * experience points.
 */
package com.ixderix.twentyfourhours.components.states

import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.helpers.levels.Level

data class BarState(
    val userLevel: Level = Level.LevelOne,
    val types: List<HabitType> = emptyList(),
    val areTypesShown: Boolean = false,

    val userExperience: Int = 0
)
