/*
 * Holds totals grouped under a habit type id; convertToUsable swaps the id for a HabitType and
 * copies all three totals unchanged.
 */
package com.ixderix.twentyfourhours.screens.custom.charts.objects

import com.ixderix.twentyfourhours.database.objects.HabitType

data class HabitTypeGroup(
    val habitTypeId: Int,
    val totalCompleted: Int,
    val totalCounts: Int,
    val totalHours: Float
) {
    /**
     * Adds the three totals into one Float regardless of unit, e.g. 2.5 hours, 3 completed, 4
     * counts gives 9.5.
     */
    fun sumValues(): Float = totalHours + totalCompleted + totalCounts
    fun convertToUsable(type: HabitType): UsedTypeChartInput =
        UsedTypeChartInput(type, totalCompleted, totalCounts, totalHours)
}
