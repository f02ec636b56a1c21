package com.ixderix.twentyfourhours.screens.home.states

import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.CounterHabitWithType
import com.ixderix.twentyfourhours.database.objects.HabitWithType

/**
 * Represents the state of the Habits
 */

data class HabitState(
    val repetitiveHabits: List<HabitWithType> = emptyList(),
    val counterHabits: List<CounterHabitWithType> = emptyList(),
    val totalHabitsOfToday: List<HabitWithType> = emptyList(),
    val ambitions: List<Ambition> = emptyList(),
    val hasLoadedRepetitive: Boolean = false,
    val dayFilter: Int? = null,
    val filteredRepetitiveHabits: List<HabitWithType>? = null,

    val showDeterminedDialog: Boolean = false,
    val showCounterDialog: Boolean = false,
    val displayedCounterHabit: CounterHabitWithType? = null,

    val tabIndex: Int = 0
)
