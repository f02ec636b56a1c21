/*
 * Wraps the calendar event handler as a no-argument callback that sends NextMonth on each call.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components

import com.ixderix.twentyfourhours.screens.dashboardnew.events.CalendarOnEvent

internal class CalendarNextMonthAction(
    private val onEvent: (CalendarOnEvent) -> Unit,
) : () -> Unit {
    override fun invoke() = onEvent(CalendarOnEvent.NextMonth)
}
