/*
 * Two kinds of statistic, with Completed as the dashboard state's default.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.states

enum class StatShown{
    Completed,
    Hours
}
