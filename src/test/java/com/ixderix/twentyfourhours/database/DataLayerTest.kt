package com.ixderix.twentyfourhours.database

import android.icu.util.Calendar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Book
import com.ixderix.twentyfourhours.appDatabase
import com.ixderix.twentyfourhours.context
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.AmbitionType
import com.ixderix.twentyfourhours.database.objects.CounterHabit
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.TimeSpan
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.functions.yesterday
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val db = appDatabase()
    private val habits = RepositoryModule.provideHabitRepository(context, db)

    private fun insertType(name: String = "Reading") = runBlocking {
        db.habitTypeDao.insertHabitType(HabitType(name = name, color = 1, icon = Icons.Outlined.Book, habitScore = 70)).toInt()
    }

    private fun at(day: Calendar, hour: Int) = (day.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, hour) }

    @Test
    fun storesAndReadsBackEveryEntityWithItsRelations() = runBlocking {
        val typeId = insertType()
        habits.insertHabit(Habit(habitTypeId = typeId, name = "Novel", experience = 10, date = emptyCalendar, startTime = at(emptyCalendar, 9)), false)
        habits.insertCounterHabit(CounterHabit(habitTypeId = typeId, name = "Pages", subCountsExperience = 5))
        val counter = habits.getCounterHabits().first().single()
        habits.insertCount(counter.counterHabit)
        RepositoryModule.provideAmbitionRepository(db).insertAmbition(
            Ambition(habitTypeId = typeId, name = "Read daily", timeSpan = TimeSpan.Daily, ambitionType = AmbitionType.General,
                isLimit = false, repetitive = true, date = emptyCalendar, quantity = 3f))
        RepositoryModule.provideAchievementRepository(db).insertAllAchievements()

        val habit = habits.getHabitsOfTodayWithType().first().single()
        assertEquals("Novel" to "Reading", habit.habit.name to habit.habitType.name)
        assertEquals(Icons.Outlined.Book.name, habit.habitType.icon.name)
        val counterWithCounts = habits.getCounterHabits().first().single()
        assertEquals("Reading", counterWithCounts.habitType.name)
        assertEquals(listOf(5), counterWithCounts.counts.map { it.experience })
        val ambition = RepositoryModule.provideAmbitionRepository(db).getAmbitions().first().single()
        assertEquals("Reading", ambition.habitType.name)
        assertEquals(TimeSpan.Daily, ambition.ambition.timeSpan)
        assertEquals(19, RepositoryModule.provideAchievementRepository(db).getAllAchievements().first().size)
    }

    @Test
    fun todaysHabitsAreTodaysAndYesterdaysOvernightOnes() = runBlocking {
        val typeId = insertType()
        fun habit(name: String, day: Calendar, multiDay: Boolean = false, repetitive: Boolean = false) = Habit(
            habitTypeId = typeId, name = name, experience = 1, date = day, startTime = at(day, 22),
            endTime = if (multiDay) at(day, 23).apply { add(Calendar.DAY_OF_MONTH, 1) } else null,
            multiDay = multiDay, repetitive = repetitive, daysOfRepeat = if (repetitive) listOf(0, 1, 2, 3, 4, 5, 6) else null)
        habits.insertHabit(habit("today", emptyCalendar), false)
        habits.insertHabit(habit("overnight", yesterday, multiDay = true), false)
        habits.insertHabit(habit("yesterday", yesterday), false)
        habits.insertHabit(habit("template", emptyCalendar, repetitive = true), false)
        habits.insertHabit(habit("tomorrow", emptyCalendar.apply { add(Calendar.DAY_OF_MONTH, 1) }), false)

        assertEquals(setOf("today", "overnight"), habits.getHabitsOfToday().first().map { it.name }.toSet())
    }

    @Test
    fun calendarPropertiesAreFreshEachRead() {
        val first = emptyCalendar
        first.add(Calendar.DAY_OF_MONTH, 3)
        assertNotSame(first, emptyCalendar)
        assertEquals(0, emptyCalendar.get(Calendar.HOUR_OF_DAY))
        assertEquals(yesterday.timeInMillis, emptyCalendar.apply { add(Calendar.DAY_OF_MONTH, -1) }.timeInMillis)
    }
}
