/*
 * Closed set of calendar actions, so a `when` over them needs no else branch.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.events

sealed interface CalendarOnEvent {
    data class OpenDay(val day: Int) : CalendarOnEvent
    data object NextMonth : CalendarOnEvent
    data object ResetDay : CalendarOnEvent
    data object BackMonth : CalendarOnEvent
}
