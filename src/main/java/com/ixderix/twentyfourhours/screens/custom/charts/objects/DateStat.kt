/*
 * Pairs a Float count with the ICU Calendar date it belongs to.
 */
package com.ixderix.twentyfourhours.screens.custom.charts.objects

import android.icu.util.Calendar

data class DateStat(val count: Float, val date: Calendar)
