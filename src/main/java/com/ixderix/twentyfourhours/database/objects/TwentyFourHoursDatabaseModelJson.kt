/*
 * JSON-side counterpart of the entity model, using JSON types for habits, counts and ambitions;
 * each list defaults to empty.
 */
package com.ixderix.twentyfourhours.database.objects

data class TwentyFourHoursDatabaseModelJson(
    val categoriesData: List<HabitTypeJson> = emptyList(),
    val habitsData: List<HabitJson> = emptyList(),
    val countersData: List<CounterHabit> = emptyList(),
    val countsData: List<CountJson> = emptyList(),
    val ambitionsData: List<AmbitionJson> = emptyList()
)
