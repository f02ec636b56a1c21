package com.ixderix.twentyfourhours.helpers

import android.icu.util.Calendar
import com.ixderix.twentyfourhours.functions.emptyCalendar

class DateAssistant {
    /**
     * All four ranges are fixed when the object is built. Weeks run Sunday through Saturday.
     */
    val lastWeek = Pair(
        first = getFirstDayOfWeek(weeksBack = -1),
        second = getLastDayOfWeek(weeksBack = -1),
    )

    val currentWeek = Pair(
        first = getFirstDayOfWeek(),
        second = getLastDayOfWeek(),
    )

    val lastMonth = Pair(
        first = getFirstDayOfMonth(monthsBack = -1),
        second = getLastDayOfMonth(monthsBack = -1),
    )

    val currentMonth = Pair(
        first = getFirstDayOfMonth(),
        second = getLastDayOfMonth(),
    )

    companion object {
        // Get the last day of the week
        fun getLastDayOfWeek(weeksBack: Int = 0): Calendar {
            val calendar = emptyCalendar
            calendar.add(Calendar.WEEK_OF_YEAR, weeksBack)

            // getActualMaximum of DAY_OF_WEEK is Saturday, matching the Sunday start in
            // getFirstDayOfWeek.
            calendar.set(
                Calendar.DAY_OF_WEEK,
                calendar.getActualMaximum(Calendar.DAY_OF_WEEK),
            ) // Last day of the week
            // The range ends at 23:59 of that day, so the whole Saturday is in it.
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            return calendar
        }

        // Get the first day of the week
        fun getFirstDayOfWeek(weeksBack: Int = 0): Calendar {
            val calendar = emptyCalendar
            calendar.add(Calendar.WEEK_OF_YEAR, weeksBack)

            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY) // First day of the week
            return calendar
        }

        // Get the first day of the month
        fun getFirstDayOfMonth(monthsBack: Int = 0): Calendar {
            // Starts at 00:00, so the habits of the first day fall in the range. A negative
            // monthsBack moves back.
            val calendar = emptyCalendar
            calendar.add(Calendar.MONTH, monthsBack)

            calendar.set(Calendar.DAY_OF_MONTH, 1) // First day of the month
            return calendar
        }

        // Get the last day of the month
        fun getLastDayOfMonth(monthsBack: Int = 0): Calendar {
            val calendar = emptyCalendar
            // The month is shifted before the day is set, so 31 March minus one month lands in
            // February and then takes its real last day.
            calendar.add(Calendar.MONTH, monthsBack)

            calendar.set(
                Calendar.DAY_OF_MONTH,
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
            ) // Last day of the month
            // The range ends at 23:59 of that day.
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            return calendar
        }
    }

}
