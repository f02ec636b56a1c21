/*
 * Pairs an hour label, kept as a String, with an Int count.
 */
package com.ixderix.twentyfourhours.screens.custom.charts.objects

data class TimeUsage(val hour: String, val count: Int)
