package com.ixderix.twentyfourhours.database.objects

/**
 * Every list defaults to empty; categories stay in their HabitTypeJson form.
 */
data class TwentyFourHoursDatabaseModel(
    val categoriesData: List<HabitTypeJson> = emptyList(),
    val habitsData: List<Habit> = emptyList(),
    val countersData: List<CounterHabit> = emptyList(),
    val countsData: List<Count> = emptyList(),
    val ambitionsData: List<Ambition> = emptyList()
)
