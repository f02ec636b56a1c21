/*
 * Callback object that does nothing when called, for slots that need a () -> Unit.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components

internal object CalendarDisplayNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
