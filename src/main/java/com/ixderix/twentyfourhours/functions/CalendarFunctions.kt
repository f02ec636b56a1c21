package com.ixderix.twentyfourhours.functions

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import java.text.DateFormatSymbols
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

// Returns the date with pattern: MMM dd, yyyy | e.g: Aug 08, 2020
fun getDateFormat(): SimpleDateFormat {
    // Pattern letters follow the default locale, so month abbreviations change with the device
    // language. A new formatter is built on each call.
    return SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
}

// Returns a formatted month with pattern: MMM, yyyy | e.g: Aug, 2020
fun getMonthFormat(): SimpleDateFormat {
    return SimpleDateFormat("MMM, yyyy", Locale.getDefault())
}

/**
 * Gives the valid day numbers for the calendar's current month, e.g. 1..30 for a 30-day month.
 */
fun Calendar.getDayRange(): IntRange {
    val minimum = this.getActualMinimum(Calendar.DAY_OF_MONTH)
    val maximum = this.getActualMaximum(Calendar.DAY_OF_MONTH)
    return IntRange(minimum, maximum)
}

// Days of the week start at 1 because 0 is taken for None
fun getDaysOfWeek(short: Boolean): Array<String> {
    val locale = Locale.getDefault()
    val dateFormat = DateFormatSymbols(locale)
    return when (short) {
        // Element 0 of the weekday arrays holds no day name, so dropping it leaves seven names
        // with Sunday at index 0, matching getToday.
        true -> dateFormat.shortWeekdays.sliceArray(1 until dateFormat.shortWeekdays.size)
        false -> dateFormat.weekdays.sliceArray(1 until dateFormat.weekdays.size)
    }
}

// Returns today in index form, 0 for Sunday, 6 for Saturday
// Used mainly with Arrays
fun getToday(): Int {
    // Shifting by one because Calendar has Sunday at index 1 but this app has Sunday at index 0
    return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
}

// Pads single-digit values with a leading 0
// 23 is shown as '23'
// 5 is shown as '05'
fun format(value: Int) = if (value in 0..9) "0${value}" else value.toString()

// Get a simple string of time
fun Calendar.getTimeString() = "${format(this.get(Calendar.HOUR_OF_DAY))}:${format(this.get(Calendar.MINUTE))}"


// Returns a greeting for the current time of day
fun getTimeString(context: Context): String {
    val calendar: Calendar = Calendar.getInstance()
    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    // The first matching branch wins: hours 5-11 give morning, 12-17 afternoon, 18-21 evening, and
    // all other hours night.
    return when {
        (5 until 12).contains(hour) -> context.getString(R.string.good_morning)
        (12 until 18).contains(hour) -> context.getString(R.string.good_afternoon)
        (17 until 22).contains(hour) -> context.getString(R.string.good_evening)
        else -> context.getString(R.string.good_night)
    }
}

// Moves the calendar to the first day of its month and returns that day's DAY_OF_WEEK (1 for Sunday -> 7 for Saturday)
fun getPositionOfFirstDay(cal: Calendar): Int {
    // This mutates the caller's calendar, which stays on day 1 afterwards.
    cal.set(Calendar.DAY_OF_MONTH, 1)
    return cal.get(Calendar.DAY_OF_WEEK)
}

fun getYesterday(): Calendar {
    val cal = getEmptyCalendar()
    cal.add(Calendar.DAY_OF_MONTH, -1)
    return cal
}

// Get the calendar value of a week day, using Calendar.[DayOfTheWeek]
// Example: getCalendarDayOfWeek(Calendar.MONDAY)
fun getCalendarDayOfWeek(dayOfWeek: Int): Calendar {
    val cal = getEmptyCalendar()
    cal.set(Calendar.DAY_OF_WEEK, dayOfWeek)
    return cal
}

// Returns the calendar set to the first day (Sunday) of the current week
fun getFirstDayOfWeek(): Calendar {
    val cal = getEmptyCalendar()
    cal.set(Calendar.DAY_OF_WEEK, 1)
    return cal
}

// Returns the calendar set to the last day (Saturday) of the current week
fun getLastDayOfWeek(): Calendar {
    val cal = getEmptyCalendar()
    // The actual maximum of DAY_OF_WEEK is 7, Saturday.
    cal.set(Calendar.DAY_OF_WEEK, cal.getActualMaximum(Calendar.DAY_OF_WEEK))
    return cal
}

// Get a calendar object and returns today with no hour, minute, second, or millisecond
fun getEmptyCalendar(): Calendar {
    // Uses the local time zone. The result is today's midnight, which the other day helpers build
    // on.
    val cal = Calendar.getInstance()

    cal.set(Calendar.HOUR_OF_DAY, 0)
    cal.set(Calendar.MINUTE, 0)
    cal.set(Calendar.SECOND, 0)
    cal.set(Calendar.MILLISECOND, 0)

    return cal
}

// Returns calendar of last minute of day, example: 1/1 23:59
fun getLastMinuteOfDay(): Calendar {
    val cal = getEmptyCalendar()
    cal.set(Calendar.HOUR_OF_DAY, 23)
    // Seconds and milliseconds stay 0, so the result is 23:59:00.000.
    cal.set(Calendar.MINUTE, 59)
    return cal
}

// Returns empty Calendar object set to the last day of current month with hour at 23
fun getLastDayOfMonth(): Calendar {
    val cal = getEmptyCalendar()
    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
    // Minute stays 0, so this is 23:00 rather than the end of the day.
    cal.set(Calendar.HOUR_OF_DAY, 23)
    return cal
}

// Returns 1/current_month/current_year @ 00:00
fun getFirstDayOfMonth(): Calendar {
    val cal = getEmptyCalendar()

    cal.set(Calendar.DAY_OF_MONTH, 1)
    cal.set(Calendar.HOUR_OF_DAY, 0)
    cal.set(Calendar.MINUTE, 0)

    return cal
}

// Moves the hour and minute of the given time to today: today HH:mm
fun copyTimeToday(cal: Calendar?): Calendar? {
    // A null time yields null rather than today.
    if (cal == null)
        return null

    val returnedCal = getEmptyCalendar()

    // Only hour and minute are copied, so seconds and milliseconds stay 0.
    returnedCal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY))
    returnedCal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE))
    return returnedCal
}

// Decide if two activities are colliding
fun isColliding(
    oldActivity: Habit,
    startTime: Calendar,
    endTime: Calendar
): Boolean {
    // If the new activity starts after the old one ends
    if (startTime.after(oldActivity.endTime)) {
        // The checks use strict after/before, so ranges that only touch (new start equal to old
        // end) still count as colliding.
        return false
    }

    // If the new activity ends before the old one starts
    if (endTime.before(oldActivity.startTime)) {
        return false
    }
    return true
}

// Check if the activities in a day are colliding with the new activities
fun isCollidingDay(activities: List<Habit>, startTime: Calendar, endTime: Calendar): Boolean {
    // An empty list never collides.
    for (activity in activities) {
        if (isColliding(activity, startTime, endTime)) {
            return true
        }
    }
    return false
}

// Convert time in Calendar format to Float
// 4:30 = 4.5, 5:15 = 5.25, 5:45 = 5.75
fun Calendar.timeToFloat(): Float {
    val hour = this.get(Calendar.HOUR_OF_DAY)
    val minute = this.get(Calendar.MINUTE)

    // Seconds are ignored, so 23:59 gives about 23.98.
    return hour + minute.toFloat() / 60
}

// Returns if two calendars represent the same day
fun isSameDate(cal1: Calendar, cal2: Calendar): Boolean {
    return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
            cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
            cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)
}

// Returns true if cal2 is one day after cal1, false otherwise
fun isDayAfter(cal1: Calendar, cal2: Calendar): Boolean {
    // Advancing a copy lets month and year boundaries roll over correctly
    val nextDay = cal1.clone() as Calendar
    nextDay.add(Calendar.DAY_OF_MONTH, 1)
    return isSameDate(nextDay, cal2)
}

/**
 * Returns the start time of the first habit, in list order, that starts after now. Otherwise it
 * returns today at 23:59 with the current seconds kept.
 */
fun checkUpcomingActivityTime(habitsWithType: List<HabitWithType>): Calendar {
    val calendar = Calendar.getInstance()

    if (habitsWithType.isNullOrEmpty()) {
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        return calendar
    }

    habitsWithType.forEach {
        if (calendar.before(it.habit.startTime)) {
            return it.habit.startTime
        }
    }
    calendar.set(Calendar.HOUR_OF_DAY, 23)
    calendar.set(Calendar.MINUTE, 59)
    return calendar
}


// Gets the difference of days between two days
fun daysBetweenDates(calendar1: Calendar, calendar2: Calendar): Int {
    val difference: Long = abs(calendar1.timeInMillis - calendar2.timeInMillis)
    // Partial days are truncated and argument order does not matter: 36 hours apart in either
    // direction gives 1.
    val days = TimeUnit.MILLISECONDS.toDays(difference)
    return days.toInt()
}

// Property forms of the functions above: each read builds a fresh value, so callers may mutate it.
// JVM names differ from the get…() functions, whose signatures they would otherwise share.
@get:JvmName("emptyCalendarProperty") val emptyCalendar: Calendar get() = getEmptyCalendar()
@get:JvmName("todayProperty") val today: Int get() = getToday()
@get:JvmName("yesterdayProperty") val yesterday: Calendar get() = getYesterday()
@get:JvmName("firstDayOfWeekProperty") val firstDayOfWeek: Calendar get() = getFirstDayOfWeek()
@get:JvmName("lastDayOfWeekProperty") val lastDayOfWeek: Calendar get() = getLastDayOfWeek()
@get:JvmName("firstDayOfMonthProperty") val firstDayOfMonth: Calendar get() = getFirstDayOfMonth()
@get:JvmName("lastDayOfMonthProperty") val lastDayOfMonth: Calendar get() = getLastDayOfMonth()
@get:JvmName("lastMinuteOfDayProperty") val lastMinuteOfDay: Calendar get() = getLastMinuteOfDay()
@get:JvmName("dateFormatProperty") val dateFormat: SimpleDateFormat get() = getDateFormat()
@get:JvmName("monthFormatProperty") val monthFormat: SimpleDateFormat get() = getMonthFormat()
