/*
 * Holds the dashboard's statistics in one immutable data class. Every field has a default, so an
 * empty state can be built with no arguments. A changed state comes from copy with new values,
 * because all fields are read-only vals.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.states

import android.icu.util.Calendar
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.screens.custom.charts.objects.DateStat
import com.ixderix.twentyfourhours.screens.custom.charts.objects.UsedTypeChartInput
import com.ixderix.twentyfourhours.screens.custom.objects.RatioStat
import com.ixderix.twentyfourhours.screens.dashboardnew.objects.WeekFilter

/**
 * Date ranges and selections start as null, numbers and pairs at zero, and lists and the map
 * empty. statShown starts as Completed and weekFilter as Normal, so code reading this state must
 * handle these defaults.
 */
data class DashboardStatsState(
    val monthly: Boolean = false,
    val lastDateRange: Pair<Long, Long>? = null,
    val currentDateRange: Pair<Long, Long>? = null,
    val experienceGain: Pair<Int, Int> = Pair(0, 0),
    val completedPercentage: Pair<Int, Int> = Pair(0, 0),
    val groupedHabits: Pair<List<UsedTypeChartInput>, List<UsedTypeChartInput>> = Pair(listOf(), listOf()),
    val selectedType: UsedTypeChartInput? = null,
    val goalsReached: Pair<Int, Int> = Pair(0, 0),
    val completed: Int = 0,
    val counts: Int = 0,
    val hours: Float = 0f,
    val completedOfWeek: List<DateStat> = listOf(),
    val hoursOfWeek: List<DateStat> = listOf(),
    val statShown: StatShown = StatShown.Completed,
    val isDoneLoading: Boolean = false,
    val limitsRatio: List<RatioStat> = listOf(),
    val goalsRatio: List<RatioStat> = listOf(),
    val scheduledWeek: Pair<Map<Calendar, List<HabitWithType>>, List<HabitWithType>> = Pair(mapOf(), listOf()),
    val selectedHabit: HabitWithType? = null,
    val weekFilter: WeekFilter = WeekFilter.Normal
)
