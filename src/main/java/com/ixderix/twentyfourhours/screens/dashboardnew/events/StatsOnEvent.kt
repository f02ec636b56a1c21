/*
 * Closed set of statistics-screen actions, where each case carries the one value it changes: a
 * shown stat, a week filter, a date range or a selection.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.events

import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.screens.custom.charts.objects.UsedTypeChartInput
import com.ixderix.twentyfourhours.screens.dashboardnew.objects.WeekFilter
import com.ixderix.twentyfourhours.screens.dashboardnew.states.StatShown

sealed interface StatsOnEvent {
    data class ChangeWeeklyStatShown(val statShown: StatShown) : StatsOnEvent
    data class ChangeScheduledWeekFilter(val filter: WeekFilter) : StatsOnEvent
    /**
     * True selects the monthly range; false selects the non-monthly one.
     */
    data class ChangeDateRange(val monthly: Boolean) : StatsOnEvent
    data class SelectMonthlyType(val selectedType: UsedTypeChartInput) : StatsOnEvent
    /**
     * Carries no data and undoes an earlier SelectMonthlyType choice.
     */
    data object ClearSelectedMonthlyType : StatsOnEvent
    data class SelectHabitWithType(val habitWithType: HabitWithType) : StatsOnEvent
}
