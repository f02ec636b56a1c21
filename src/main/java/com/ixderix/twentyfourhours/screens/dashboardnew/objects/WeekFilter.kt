/*
 * Filter choices for scheduled weeks, carried by the ChangeScheduledWeekFilter stats event.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.objects

enum class WeekFilter {
    Normal, Repetitive, Completed
}
