/*
 * Checks which rows the habit repository reports as today's habits: those dated today, plus
 * multi-day habits that started yesterday and run into today. Five habits are inserted, all
 * starting at 22:00. Yesterday's single-day habit, a repeating template dated today and a habit
 * dated tomorrow must all be left out.
 */
package com.ixderix.twentyfourhours.database

import android.icu.util.Calendar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Book
import com.ixderix.twentyfourhours.appDatabase
import com.ixderix.twentyfourhours.context
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.functions.yesterday
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val db = appDatabase()
    private val habits = RepositoryModule.provideHabitRepository(context, db)

    private fun insertType(name: String = "Reading") = runBlocking {
        // Returns the generated row id as an Int for use as habitTypeId.
        db.habitTypeDao.insertHabitType(HabitType(name = name, color = 1, icon = Icons.Outlined.Book, habitScore = 70)).toInt()
    }

    /**
     * Works on a clone, so the calendar passed in keeps its hour.
     */
    private fun at(day: Calendar, hour: Int) = (day.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, hour) }

    @Test
    fun todaysHabitsAreTodaysAndYesterdaysOvernightOnes() = runBlocking {
        val typeId = insertType()
        // Multi-day habits end at 23:00 on the next day; repeating ones repeat on all seven day
        // indices.
        fun habit(name: String, day: Calendar, multiDay: Boolean = false, repetitive: Boolean = false) = Habit(
            habitTypeId = typeId, name = name, experience = 1, date = day, startTime = at(day, 22),
            endTime = if (multiDay) at(day, 23).apply { add(Calendar.DAY_OF_MONTH, 1) } else null,
            multiDay = multiDay, repetitive = repetitive, daysOfRepeat = if (repetitive) listOf(0, 1, 2, 3, 4, 5, 6) else null)
        habits.insertHabit(habit("today", emptyCalendar), false)
        // Runs from yesterday 22:00 to today 23:00, so it reaches into today.
        habits.insertHabit(habit("overnight", yesterday, multiDay = true), false)
        habits.insertHabit(habit("yesterday", yesterday), false)
        habits.insertHabit(habit("template", emptyCalendar, repetitive = true), false)
        habits.insertHabit(habit("tomorrow", emptyCalendar.apply { add(Calendar.DAY_OF_MONTH, 1) }), false)

        // Compared as a set, so the order the flow emits does not matter.
        assertEquals(setOf("today", "overnight"), habits.getHabitsOfToday().first().map { it.name }.toSet())
    }
}
