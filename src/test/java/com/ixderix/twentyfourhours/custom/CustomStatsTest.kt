/*
 * Drives CustomStatsViewModel through its events against a database seeded with one type, one
 * completed 9:00–11:00 habit and one counter with a single count. PopulateScreen loads the types,
 * and PopulateStats is tried before each required choice to check that the matching error flag is
 * raised. Once the type and name are chosen, the name and category statistics are read from
 * displayState, while the choices and flags sit in inputState. Work the model delays runs only
 * when advanceUntil idles the main looper, so every asynchronous result is awaited through it.
 */
package com.ixderix.twentyfourhours.custom

import android.icu.util.Calendar
import android.os.Looper
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Book
import com.ixderix.twentyfourhours.appDatabase
import com.ixderix.twentyfourhours.context
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import com.ixderix.twentyfourhours.database.objects.CounterHabit
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.screens.custom.events.CustomStatsOnEvent
import com.ixderix.twentyfourhours.screens.custom.states.CustomStatType
import com.ixderix.twentyfourhours.screens.custom.viewmodels.CustomStatsViewModel
import com.ixderix.twentyfourhours.waitUntil
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomStatsTest {
    /**
     * A new test instance is created for each test method, so the database and the model start
     * empty for every test.
     */
    private val db = appDatabase()
    /**
     * The model shares the same database as the seeding block, so it sees the rows inserted before
     * PopulateScreen.
     */
    private val model = CustomStatsViewModel(RepositoryModule.provideCustomStatsRepository(db))

    /** Runs the view model's delays (1 s and 2.5 s) on the paused main looper. */
    private fun advanceUntil(condition: () -> Boolean) =
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); condition() }

    @Test
    fun categoryAndNameStatisticsRunAfterTheMissingChoicesAreFlagged() {
        // The seed block returns the stored type read back from the DAO, which carries its
        // generated id, so the equality checks below compare against the real row.
        val type = runBlocking {
            val habits = RepositoryModule.provideHabitRepository(context, db)
            val id = db.habitTypeDao.insertHabitType(HabitType(name = "Reading", color = 1, icon = Icons.Outlined.Book, habitScore = 70)).toInt()
            val start = (emptyCalendar.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, 9) }
            val end = (emptyCalendar.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, 11) }
            // The two-hour span (9 to 11) matches hourDuration 2f; this is the source of the 2f
            // total and the "09" hour checked at the end.
            habits.insertHabit(Habit(habitTypeId = id, name = "Novel", experience = 1, date = emptyCalendar, startTime = start,
                endTime = end, hourDuration = 2f, completed = true), false)
            habits.insertCounterHabit(CounterHabit(habitTypeId = id, name = "Novel", subCountsExperience = 1))
            // insertCount is given the counter as read back from the repository, so it carries its
            // stored id; first() takes one emission and single() requires exactly one counter.
            habits.insertCount(habits.getCounterHabits().first().single().counterHabit)
            db.habitTypeDao.getHabitTypes().first().single()
        }
        model.onEvent(CustomStatsOnEvent.PopulateScreen)
        // PopulateScreen loads in the background, so the test waits for isLoading to clear before
        // reading the types.
        advanceUntil { !model.inputState.value.isLoading }
        assertEquals(listOf(type), model.inputState.value.types)

        model.onEvent(CustomStatsOnEvent.PopulateStats)
        // No type has been chosen yet, and the flag is asserted without idling the looper, so the
        // check happens inside the event call.
        assertTrue(model.inputState.value.isErrorTypes)

        model.onEvent(CustomStatsOnEvent.ChangeStatType(CustomStatType.Name))
        model.onEvent(CustomStatsOnEvent.ChooseFirstType(type))
        // The habit and the counter share the name, yet the list must hold "Novel" exactly once.
        advanceUntil { model.inputState.value.names == listOf("Novel") }
        model.onEvent(CustomStatsOnEvent.PopulateStats)
        // A type is chosen but no name is, so isErrorName is raised.
        assertTrue(model.inputState.value.isErrorName)
        model.onEvent(CustomStatsOnEvent.ChooseName("Novel"))
        model.onEvent(CustomStatsOnEvent.PopulateStats)
        advanceUntil { model.displayState.value.nameStat != null }
        // The name statistic totals the one completed habit: 11 − 9 = 2 hours.
        assertEquals(2f, model.displayState.value.nameStat!!.categoryStat.totalHours)

        model.onEvent(CustomStatsOnEvent.ChangeStatType(CustomStatType.Category))
        // The type is chosen again after switching the statistic type, so category statistics are
        // built for the same category.
        model.onEvent(CustomStatsOnEvent.ChooseFirstType(type))
        model.onEvent(CustomStatsOnEvent.PopulateStats)
        advanceUntil { model.displayState.value.categoryStat != null }
        val stat = model.displayState.value.categoryStat!!
        // Expects one use, spread over a single day entry with count 1.
        assertEquals(listOf(1, 1), listOf(stat.amountUsed, stat.dayUsage.single().count))
        // The start hour 9 is reported as a two-digit string.
        assertEquals("09", stat.timeUsage.single().hour)
    }
}
