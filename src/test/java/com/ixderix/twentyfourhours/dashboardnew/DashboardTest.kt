/*
 * Tests the dashboard statistics and the monthly planner against a shared database that helper
 * functions fill with habits and ambitions of one type. statsLoaded builds a fresh
 * DashboardStatsViewModel and waits until its grouped habits are non-empty, so each test inserts
 * its rows first and reads the state afterwards. Period pairs such as experienceGain and
 * goalsReached are read as (previous period, current period); for example, one reached ambition
 * dated today gives 0 to 1. WeeklyPlanViewModel is tested separately for month navigation and for
 * the habits of one chosen day.
 */
package com.ixderix.twentyfourhours.dashboardnew

import android.icu.util.Calendar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Book
import com.ixderix.twentyfourhours.appDatabase
import com.ixderix.twentyfourhours.context
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.AmbitionType
import com.ixderix.twentyfourhours.database.objects.Count
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.TimeSpan
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.functions.monthFormat
import com.ixderix.twentyfourhours.screens.custom.objects.RatioStat
import com.ixderix.twentyfourhours.screens.dashboardnew.events.CalendarOnEvent
import com.ixderix.twentyfourhours.screens.dashboardnew.events.StatsOnEvent
import com.ixderix.twentyfourhours.screens.dashboardnew.viewmodels.DashboardStatsViewModel
import com.ixderix.twentyfourhours.screens.dashboardnew.viewmodels.WeeklyPlanViewModel
import com.ixderix.twentyfourhours.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    private val db = appDatabase()
    private val habits = RepositoryModule.provideHabitRepository(context, db)
    /**
     * Inserted while the test instance is built, so every helper below can reference this type id.
     */
    private val typeId = runBlocking {
        db.habitTypeDao.insertHabitType(HabitType(name = "Reading", color = 1, icon = Icons.Outlined.Book, habitScore = 70)).toInt()
    }

    /**
     * Mutates the calendar returned by emptyCalendar; daysAgo(0) is the same date as
     * emptyCalendar.
     */
    private fun daysAgo(days: Int) = emptyCalendar.apply { add(Calendar.DAY_OF_MONTH, -days) }

    /**
     * Every habit is worth 5 experience and starts at its date; passing days makes it a repeating
     * template with those day indices.
     */
    private fun habit(name: String, day: Calendar, completed: Boolean = false, days: List<Int>? = null) = runBlocking {
        habits.insertHabit(Habit(habitTypeId = typeId, name = name, experience = 5, date = day, startTime = day,
            completed = completed, repetitive = days != null, daysOfRepeat = days), false)
    }

    private fun ambition(isLimit: Boolean, reached: Boolean) = runBlocking {
        // A weekly general ambition of quantity 2 dated today; only isLimit and reached differ
        // between calls.
        RepositoryModule.provideAmbitionRepository(db).insertAmbition(Ambition(habitTypeId = typeId, name = "a", timeSpan = TimeSpan.Weekly,
            ambitionType = AmbitionType.General, isLimit = isLimit, repetitive = false, date = emptyCalendar, quantity = 2f, reached = reached))
    }

    private fun statsLoaded() = DashboardStatsViewModel(RepositoryModule.provideStatsRepository(db)).also { vm ->
        waitUntil { vm.state.value.groupedHabits.second.isNotEmpty() }
    }

    @Test
    fun statisticsCompareThisPeriodWithTheLastAndSwitchToMonthly() {
        habit("done", emptyCalendar, completed = true)
        habit("open", emptyCalendar)
        habit("last week", daysAgo(7), completed = true)
        // Current week: "done" and "open" count, so 1 of 2 completed gives 50%. Previous week: 1
        // of 1 gives 100%, hence 100 to 50 below.
        habit("template", emptyCalendar, days = (0..6).toList()) // repetitive templates are not counted
        ambition(isLimit = false, reached = true)
        // Counts late on the last day of the week and of the month fall in those ranges
        val saturday = emptyCalendar.apply { set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY); set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 30) }
        val monthEnd = emptyCalendar.apply { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)); set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 30) }
        // Both counts are placed at 23:30 to check that the period end includes the late hours of
        // its last day.
        runBlocking { db.counterHabitDao.insertCounts(listOf(saturday, monthEnd).map { Count(experience = 0, date = it) }) }

        val vm = statsLoaded()
        with(vm.state.value) {
            // Previous week "last week" gives 5 and current week "done" gives 5; "open" is not
            // completed and adds nothing.
            assertEquals(5 to 5, experienceGain)
            assertEquals(100 to 50, completedPercentage)
            assertEquals(0 to 1, goalsReached)
            assertEquals("Reading", selectedType?.habitType?.name)
            assertEquals(1, groupedHabits.first.single().totalCompleted)
            // If the month ends after Saturday, only Saturday's count is in this week (1);
            // otherwise the month end falls in this week too (2).
            assertEquals(if (monthEnd.after(saturday)) 1 else 2, counts)
        }
        vm.onEvent(StatsOnEvent.ChangeDateRange(true))
        // The reload after the range switch is asynchronous, so the state is snapshotted and the
        // test waits for a different value.
        val switched = vm.state.value
        waitUntil { vm.state.value != switched }
        // Last week's habit falls in this month or the last one, so both months add up to 10.
        assertEquals(10, vm.state.value.experienceGain.let { it.first + it.second })
        // Saturday's count is in this month unless that Saturday lies past the month end.
        assertEquals(if (saturday.after(monthEnd)) 1 else 2, vm.state.value.counts)
    }

    @Test
    fun calendarMonthsMoveAcrossTheYearAndDaySheetListsItsHabits() {
        val vm = WeeklyPlanViewModel(habits)
        val today = emptyCalendar
        // Each NextMonth must change the month label and clear any selected day.
        repeat(12) {
            val before = vm.state.value
            vm.onEvent(CalendarOnEvent.NextMonth)
            assertNotEquals(monthFormat.format(before.calendar), monthFormat.format(vm.state.value.calendar))
            assertEquals(null, vm.state.value.selectedDate)
        }
        // Twelve steps forward land on the same month one year later.
        assertEquals(monthFormat.format(emptyCalendar.apply { add(Calendar.YEAR, 1) }), monthFormat.format(vm.state.value.calendar))
        vm.onEvent(CalendarOnEvent.ResetDay)
        assertEquals(null, vm.state.value.selectedDate)
        // Returning to the current month selects today's day of the month, even though it was
        // reset while away.
        repeat(12) { vm.onEvent(CalendarOnEvent.BackMonth) }
        assertEquals(today.get(Calendar.DAY_OF_MONTH), vm.state.value.selectedDate)

        val day = emptyCalendar.apply { set(Calendar.DAY_OF_MONTH, 15) }
        // Calendar numbers Sunday as 1, so subtracting 1 maps the week to the 0..6 indices used in
        // daysOfRepeat; for example, Monday 2 becomes 1.
        val weekday = day.get(Calendar.DAY_OF_WEEK) - 1
        habit("on the 15th", day)
        habit("on the 14th", daysAgo(0).apply { set(Calendar.DAY_OF_MONTH, 14) })
        habit("that weekday", day, days = listOf(weekday))
        // (weekday + 1) % 7 wraps Saturday (6) to Sunday (0), so this template never matches the
        // 15th.
        habit("other weekday", day, days = listOf((weekday + 1) % 7))
        vm.onEvent(CalendarOnEvent.OpenDay(15))
        waitUntil { !vm.state.value.isLoading }
        // Only the dated habit on the 15th is listed; the one on the 14th is left out.
        assertEquals(listOf("on the 15th"), vm.state.value.currentListOfHabits.map { it.habit.name })
        // Among the repeating templates, only the one whose day index matches the 15th's weekday
        // is kept.
        assertEquals(listOf("that weekday"), vm.state.value.relevantRepetitive.map { it.habit.name })
    }

    @Test
    fun scheduledWeekHasOneEntryPerHabitPerDayWithFilterAndSelection() {
        habit("today", emptyCalendar, completed = true)
        habit("every day", emptyCalendar, days = (0..6).toList())
        val vm = statsLoaded()
        val (dated, repetitive) = vm.state.value.scheduledWeek
        // The dated map is looked up with a freshly made calendar for today, so its keys must
        // compare equal to that date.
        assertTrue(dated.getValue(emptyCalendar).any { it.habit.name == "today" })
        assertEquals(listOf("every day"), repetitive.map { it.habit.name })

        val bar = repetitive.single()
        vm.onEvent(StatsOnEvent.SelectHabitWithType(bar))
        assertEquals(bar, vm.state.value.selectedHabit)
        // Selecting the same habit a second time clears the selection.
        vm.onEvent(StatsOnEvent.SelectHabitWithType(bar))
        assertEquals(null, vm.state.value.selectedHabit)
    }

    @Test
    fun ambitionsSummaryCountsReachedGoalsAndLimits() {
        // This habit exists only so that statsLoaded's wait can finish.
        habit("used", emptyCalendar, completed = true)
        ambition(isLimit = false, reached = true)
        ambition(isLimit = false, reached = false)
        ambition(isLimit = true, reached = false)
        with(statsLoaded().state.value) {
            // Non-limit ambitions: one reached and one not, so each flag has count 1; compared as
            // a set because order is not asserted.
            assertEquals(setOf(RatioStat(true, 1), RatioStat(false, 1)), goalsRatio.toSet())
            // The single limit is not reached, giving one false entry.
            assertEquals(listOf(RatioStat(false, 1)), limitsRatio)
        }
    }
}
