/*
 * Immutable snapshot of a month calendar view: loading flag, the opened day's habit lists, and the
 * shown month with its selected day and range of days.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.states

import android.icu.util.Calendar
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.functions.getDayRange
import com.ixderix.twentyfourhours.functions.getEmptyCalendar
import kotlin.ranges.IntRange

/**
 * Defaults for selectedDate and daysRange are read from the calendar parameter at construction,
 * but copy() keeps the old values, so callers changing calendar pass daysRange too.
 */
data class WeeklyPlanState(

    // bool
    val isLoading: Boolean = true,

    // objects
    val relevantRepetitive: List<HabitWithType> = listOf(),
    val currentListOfHabits: List<HabitWithType> = listOf(),


    // calendar
    val calendar: Calendar = getEmptyCalendar(),
    val selectedDate: Int? = calendar.get(Calendar.DAY_OF_MONTH),
    val daysRange: IntRange = calendar.getDayRange()
)
