package com.ixderix.twentyfourhours.database.objects

/**
 * Bundles one Habit with its HabitType so both travel together.
 */
data class HabitWithType (
    val habit: Habit,
    val habitType: HabitType
)
