@file:JvmName("TwentyFourHoursDatabaseModelKt")

package com.ixderix.twentyfourhours.database.objects

/**
 * Maps each list in order; categories and counters pass through unchanged, sharing types.
 */
fun TwentyFourHoursDatabaseModelJson.convertToEntity(): TwentyFourHoursDatabaseModel {
    return TwentyFourHoursDatabaseModel(
        categoriesData = categoriesData,
        habitsData = habitsData.map { it.convertToEntity() },
        countsData = countsData.map { it.convertToEntity() },
        ambitionsData = ambitionsData.map { it.convertToEntity() },
        countersData = countersData
    )
}
