/*
 * Aggregates one habit type's usage: dates, hours, counts and time and day breakdowns.
 */
package com.ixderix.twentyfourhours.screens.custom.objects

import android.icu.util.Calendar
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.screens.custom.charts.objects.DayUsage
import com.ixderix.twentyfourhours.screens.custom.charts.objects.TimeUsage

data class CategoryStat(
    val habitType: HabitType,
    val datesUsed: Pair<Calendar?, Calendar?>,
    val totalHours: Float = 0f,
    val amountUsed: Int,
    val amountCompleted: Int,
    val maxStats: Pair<Int, Float>,
    val timeUsage: List<TimeUsage>,
    val dayUsage: List<DayUsage>
) {

    /**
     * False only when both lists hold two or more entries, amountUsed is 0 and totalHours is 5 or
     * more.
     */
    fun isWorthShowing(): Boolean = timeUsage.size <= 1 || dayUsage.size <= 1
            || amountUsed != 0 || !(totalHours >= 5f)
}
