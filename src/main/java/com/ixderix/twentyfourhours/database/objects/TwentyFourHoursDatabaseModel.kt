/*
 * Holds all five data lists in entity form and builds them from the JSON model; habits, counts and
 * ambitions are converted item by item, while categories and counters are copied across as they
 * are.
 */
package com.ixderix.twentyfourhours.database.objects

/**
 * Each list defaults to empty, so a model built without some data still has non-null lists.
 */
data class TwentyFourHoursDatabaseModel(
    val categoriesData: List<HabitTypeJson> = emptyList(),
    val habitsData: List<Habit> = emptyList(),
    val countersData: List<CounterHabit> = emptyList(),
    val countsData: List<Count> = emptyList(),
    val ambitionsData: List<Ambition> = emptyList()
)

fun TwentyFourHoursDatabaseModelJson.convertToEntity(): TwentyFourHoursDatabaseModel {
    return TwentyFourHoursDatabaseModel(
        categoriesData = categoriesData,
        habitsData = habitsData.map { it.convertToEntity() },
        countsData = countsData.map { it.convertToEntity() },
        ambitionsData = ambitionsData.map { it.convertToEntity() },
        countersData = countersData
    )
}
