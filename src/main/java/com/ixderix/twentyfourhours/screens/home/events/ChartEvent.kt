/*
 * Lists the fixed set of chart events: those carrying no data are singleton objects, and the rest
 * are data classes holding a habit or a habit type.
 */
package com.ixderix.twentyfourhours.screens.home.events

import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.HabitWithType

sealed interface ChartEvent {

    data object StopStopper : ChartEvent
    data object LoadStopper : ChartEvent
    data class SelectHabit(val habitWithType: HabitWithType) : ChartEvent
    data object ClearSelectedHabit : ChartEvent
    /**
     * Accepts a null type, unlike StartStopper, which requires one.
     */
    data class SetCurrentTypeHabit(val habitType: HabitType?) : ChartEvent
    data class StartStopper(val habitType: HabitType) : ChartEvent
    data class StopHabitEarly(val habitWithType: HabitWithType) : ChartEvent
}
