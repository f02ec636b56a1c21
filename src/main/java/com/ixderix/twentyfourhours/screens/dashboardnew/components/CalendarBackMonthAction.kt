/*
 * Wraps the calendar event handler as a no-argument callback that sends BackMonth on each call.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components

import com.ixderix.twentyfourhours.screens.dashboardnew.events.CalendarOnEvent

internal class CalendarBackMonthAction(
    private val onEvent: (CalendarOnEvent) -> Unit,
) : () -> Unit {
    override fun invoke() = onEvent(CalendarOnEvent.BackMonth)
}
