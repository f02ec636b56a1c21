/*
 * Holds the same three totals as HabitTypeGroup, but with a full HabitType in place of its id.
 */
package com.ixderix.twentyfourhours.screens.custom.charts.objects

import com.ixderix.twentyfourhours.database.objects.HabitType

data class UsedTypeChartInput(
    val habitType: HabitType,
    val totalCompleted: Int,
    val totalCounts: Int,
    val totalHours: Float
) {
    /**
     * Plain addition across units: 1.5 hours, 2 completed, 0 counts gives 3.5.
     */
    fun sumValues(): Float = totalHours + totalCompleted + totalCounts
}
