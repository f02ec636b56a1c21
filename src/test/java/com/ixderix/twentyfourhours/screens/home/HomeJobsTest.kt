/*
 * Tests the home screen's dialog, list and chart view models against one habit repository holding
 * a single type. Events are sent through send, which idles the main looper after each one so that
 * the view model's main-thread work finishes before the next event. save replays the dialog's
 * event sequence and returns whether the SaveHabit callback ran, which is how refused saves are
 * detected. Each test then waits on repository reads or view-model state for the effects: overlap
 * rules, midnight-crossing durations, experience bookkeeping, copying of repeating habits and
 * stopping a running activity.
 */
package com.ixderix.twentyfourhours.screens.home

import android.icu.util.Calendar
import android.os.Looper
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Book
import com.ixderix.twentyfourhours.appDatabase
import com.ixderix.twentyfourhours.collectOnMain
import com.ixderix.twentyfourhours.context
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.functions.getToday
import com.ixderix.twentyfourhours.functions.yesterday
import com.ixderix.twentyfourhours.helpers.HabitHelper.HabitKind
import com.ixderix.twentyfourhours.screens.home.events.ChartEvent
import com.ixderix.twentyfourhours.screens.home.events.HabitDialogEvent
import com.ixderix.twentyfourhours.screens.home.events.HabitEvent
import com.ixderix.twentyfourhours.screens.home.viewmodels.ChartViewModel
import com.ixderix.twentyfourhours.screens.home.viewmodels.HabitDialogViewModel
import com.ixderix.twentyfourhours.screens.home.viewmodels.HabitsViewModel
import com.ixderix.twentyfourhours.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val db = appDatabase()
    private val repo = RepositoryModule.provideHabitRepository(context, db)
    /**
     * Both states are collected from construction, and the waits below read their current value.
     */
    private val dialog = HabitDialogViewModel(repo).also { it.state.collectOnMain() }
    private val home = HabitsViewModel(repo).also { it.state.collectOnMain() }
    /**
     * The type is read back from the repository so that it carries its generated id.
     */
    private val type: HabitType = runBlocking {
        db.habitTypeDao.insertHabitType(HabitType(name = "Reading", color = 1, icon = Icons.Outlined.Book, habitScore = 50))
        repo.getTypes().first().single()
    }

    private fun at(hour: Int, day: Calendar = emptyCalendar) = (day.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, hour) }
    private fun today(): List<HabitWithType> = runBlocking { repo.getHabitsOfTodayWithType().first() }
    private fun typeExperience() = runBlocking { repo.getTypes().first().single().experience }
    private fun send(vararg events: HabitDialogEvent) = events.forEach { dialog.onEvent(it); shadowOf(Looper.getMainLooper()).idle() }

    /** Opens the sheet as the Add sheet does, fills it in and taps Save; true when the sheet closed. */
    private fun save(kind: HabitKind, start: Calendar?, end: Calendar? = null): Boolean {
        var saved = false
        // The dialog is cleared first so that values from an earlier save do not leak into this
        // one.
        send(HabitDialogEvent.ClearDialog, HabitDialogEvent.SetCalendarState(null))
        val expected = runBlocking { repo.getHabitsOfToday().first().size }
        // Waits until the dialog sees as many of today's habits as are stored, so a new habit is
        // checked against all existing ones.
        waitUntil { dialog.state.value.types.isNotEmpty() && dialog.state.value.habitsOfToday.size == expected }
        send(HabitDialogEvent.SetSelectedTypeHabit(type), HabitDialogEvent.SetKind(kind))
        start?.let { send(HabitDialogEvent.SetStartTime(it)) }
        end?.let { send(HabitDialogEvent.SetEndTime(it)) }
        // send idles the looper, so if the save succeeds the callback has already set saved when
        // the value is returned.
        send(HabitDialogEvent.SaveHabit { saved = true })
        return saved
    }

    @Test
    fun addsActivitiesAcrossMidnightButNotOverlapping() {
        assertTrue(save(HabitKind.Activity, at(8), at(10)))
        // The first habit must be stored before the next save, or the overlap below could not be
        // found.
        waitUntil { today().size == 1 }
        // 9–11 overlaps the stored 8–10, so the sheet stays open.
        assertFalse(save(HabitKind.Activity, at(9), at(11)))
        // An end hour earlier than the start is accepted as running past midnight.
        assertTrue(save(HabitKind.Activity, at(23), at(1)))
        waitUntil { today().size == 2 }
        val night = today().single { it.habit.multiDay }.habit
        // 23:00 to 01:00 is 2 hours, the same as 8–10.
        assertEquals(2f, night.calculateTotalActivityTime())
        assertEquals(2f, today().single { !it.habit.multiDay }.habit.calculateTotalActivityTime())
    }

    @Test
    fun deletingACounterRemovesIt() {
        // A counter is saved with no start time.
        assertTrue(save(HabitKind.Counter, null))
        waitUntil { home.state.value.counterHabits.size == 1 }
        home.onEvent(HabitEvent.DeleteCounterHabit(home.state.value.counterHabits.single().counterHabit))
        waitUntil { home.state.value.counterHabits.isEmpty() }
    }

    @Test
    fun completesEditsAndDeletesAHabitWithItsExperience() {
        assertTrue(save(HabitKind.General, at(9)))
        waitUntil { home.state.value.totalHabitsOfToday.size == 1 }
        home.onEvent(HabitEvent.CompleteHabit(home.state.value.totalHabitsOfToday.single(), context))
        // Completing adds the habit's experience to its type, so both values must match.
        waitUntil { today().single().habit.completed && typeExperience() == today().single().habit.experience }

        send(HabitDialogEvent.TurnOnEditHabit(today().single()), HabitDialogEvent.SetStartTime(at(10)), HabitDialogEvent.SetRepetitive(true))
        var closed = false
        // Here the end hour is 10 and the fields are changed by editing a today habit loaded from
        // the repository.
        send(HabitDialogEvent.SaveHabit { closed = true }) // refused: repeating with no day, turned into a one-off
        assertFalse(closed)
        send(HabitDialogEvent.SaveHabit { closed = true })
        assertTrue(closed)
        // singleOrNull avoids failing while the edited row is being replaced.
        waitUntil { today().singleOrNull()?.habit?.startTime?.get(Calendar.HOUR_OF_DAY) == 10 }
        assertEquals(0, typeExperience()) // taken back once, by the save that went through

        // The habit is opened in edit mode before deleting, as the sheet requires.
        send(HabitDialogEvent.TurnOnEditHabit(today().single()), HabitDialogEvent.DeleteHabit({}, false))
        waitUntil { today().isEmpty() }
    }

    @Test
    fun loadingRepetitiveHabitsCopiesTodaysOnesAcrossMidnight() {
        // A template from yesterday 23:00 to today 01:00 that repeats on today's index.
        runBlocking { repo.insertHabit(Habit(habitTypeId = type.habitTypeId!!, name = "Walk", experience = 5, date = yesterday, startTime = at(23, yesterday),
            endTime = at(1), multiDay = true, repetitive = true, daysOfRepeat = listOf(getToday())), false) }
        // Home must see the template before LoadRepetitive, or nothing would be copied.
        waitUntil { home.state.value.repetitiveHabits.size == 1 }
        home.onEvent(HabitEvent.LoadRepetitive)
        waitUntil { today().size == 1 }
        // The copy for today is not repeating and keeps the 2-hour span across midnight.
        assertEquals(listOf(false, 2f), today().single().habit.let { listOf(it.repetitive, it.calculateTotalActivityTime()) })
    }

    @Test
    fun aRunningActivityStopsEarlyAtNow() {
        ShadowSystemClock.advanceBy(Duration.ofHours(12)) // Robolectric's clock starts at midnight
        val chart = ChartViewModel(RepositoryModule.provideChartRepository(db, context)).also { it.state.collectOnMain() }
        // An 11:00–23:00 activity is running at the 12:00 clock.
        assertTrue(save(HabitKind.Activity, at(11), at(23)))
        waitUntil { chart.state.value.totalHabitsOfToday.size == 1 }
        chart.onEvent(ChartEvent.StopHabitEarly(chart.state.value.totalHabitsOfToday.single()))
        // Stopping early sets the end to the current hour, 12.
        waitUntil { today().single().habit.endTime!!.get(Calendar.HOUR_OF_DAY) == 12 }
    }
}
