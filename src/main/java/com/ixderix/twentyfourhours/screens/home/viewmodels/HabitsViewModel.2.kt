package com.ixderix.twentyfourhours.screens.home.viewmodels

import com.ixderix.twentyfourhours.database.objects.Habit

/**
 * Every habit must have daysOfRepeat set; a null list throws here.
 */
fun filterByDay(dayActivities: List<Habit>, day: Int): List<Habit> {
    return dayActivities.filter { it.daysOfRepeat!!.contains(day) }
}
