/*
 * Holds an Int day paired with an Int count, nothing more.
 */
package com.ixderix.twentyfourhours.screens.custom.charts.objects

data class DayUsage(val day: Int, val count: Int)
