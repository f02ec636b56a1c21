/*
 * Holds immutable state of today's habits, habit types, a selected habit and stopper flags and
 * times; update it by copying with changed fields.
 */
package com.ixderix.twentyfourhours.screens.home.states

import android.icu.util.Calendar
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.HabitWithType

/**
 * All defaults are empty, null or false, so ChartState() builds with no arguments.
 */
data class ChartState(
    val totalHabitsOfToday: List<HabitWithType> = emptyList(),
    val types: List<HabitType> = emptyList(),
    val selectedHabitWithType: HabitWithType? = null,
    val hasLoadedStopper: Boolean = false,
    val isStopperActive: Boolean = false,
    val currentHabitType: HabitType? = null,
    val stopperStartTime: Calendar? = null,
    val stopperBlock: Calendar? = null,
)
