/*
 * Robolectric Compose tests of Home. One test renders HabitChart alone in a bare activity and
 * samples pixels from a drawn bitmap. The others add a Reading category through the habit type
 * repository, launch the app with startApp, and drive the Add habit sheet, the lists, a counter
 * and the stopper by semantics text. They check results through the habit repository's flows.
 * ShadowSystemClock moves time for the stopper.
 */
package com.ixderix.twentyfourhours.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.icu.util.Calendar
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Book
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.appDatabase
import com.ixderix.twentyfourhours.context
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.functions.yesterday
import com.ixderix.twentyfourhours.functions.getDaysOfWeek
import com.ixderix.twentyfourhours.functions.getToday
import com.ixderix.twentyfourhours.helpers.Stopper
import com.ixderix.twentyfourhours.screens.home.chart.components.HabitChart
import com.ixderix.twentyfourhours.screens.home.states.ChartState
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Home's jobs from MainActivity: the Add habit sheet, the lists and their buttons, the stopper. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp")
class HomeUiTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val repo = RepositoryModule.provideHabitRepository(context, appDatabase())
    private fun text(id: Int) = context.getString(id)
    /**
     * Takes the first emission of today's habits with their types, read blocking.
     */
    private fun today() = runBlocking { repo.getHabitsOfTodayWithType().first() }
    /**
     * Expects exactly one counter habit; single throws otherwise.
     */
    private fun counts() = runBlocking { repo.getCounterHabits().first().single().counts.size }
    private fun typeExperience() = runBlocking { repo.getTypes().first().single().experience }
    /**
     * Uses substring matching, so labels that carry extra text still count as shown.
     */
    private fun shown(t: String) = compose.onAllNodes(hasText(t, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** Taps the last node with this text: the sheet's and dialogs' windows come after Home's. */
    private fun tap(t: String) = compose.onAllNodes(hasText(t), useUnmergedTree = true).onLast().performClick()


    /**
     * Inserts Reading in blue, with a score of 50, as the only category.
     */
    private fun addCategory() = runBlocking {
        RepositoryModule.provideHabitTypeRepository(appDatabase(), context)
            .insertType(HabitType(name = "Reading", color = 0xFF2196F3.toInt(), icon = Icons.Outlined.Book, habitScore = 50), false)
    }

    /** Opens the Add habit sheet, picks the category and goes to the kind page. */
    private fun openSheet(kind: Int = R.string.general) {
        tap(text(R.string.add_habit))
        compose.waitForText("Reading")
        tap("Reading")
        tap(text(R.string.next))
        compose.waitForText(text(R.string.save))
        tap(text(kind))
    }

    /** Opens a time field by its label, picks an hour on the clock face (12 AM if null) and confirms. */
    private fun pickTime(label: String, hour: Int?) {
        tap(label)
        compose.waitForText("OK")
        hour?.let { compose.onNodeWithContentDescription("$it o'clock", useUnmergedTree = true).performClick() }
        tap("OK")
    }

    /**
     * Taps save, advances a second, then requires today's count unchanged and the sheet still
     * open.
     */
    private fun saveRefused(before: Int) {
        tap(text(R.string.save))
        compose.mainClock.advanceTimeBy(1000)
        assertEquals(before, today().size)
        assertTrue(shown(text(R.string.save)))
    }

    @Test
    fun theChartDrawsTodaysPartOfAnActivityFromYesterdayEveningAndLeavesTheHabitAsItIs() {
        // Clones the day, so yesterday and emptyCalendar are not changed.
        fun at(hour: Int, day: Calendar) = (day.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, hour) }
        // Runs from 22:00 yesterday to 02:00 today, so only 00:00 to 02:00 falls on today's ring.
        val habit = Habit(habitTypeId = 1, experience = 1, date = yesterday, startTime = at(22, yesterday), endTime = at(2, emptyCalendar), multiDay = true)
        val type = HabitType(habitTypeId = 1, name = "Sleep", color = Color.Red.toArgb(), icon = Icons.Outlined.Book, habitScore = 50)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { HabitChart(Modifier.size(200.dp), ChartState(listOf(HabitWithType(habit, type)))) }
        compose.waitForIdle()
        val image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        activity.findViewById<View>(android.R.id.content)!!.draw(Canvas(image))
        // On the ring (radius 100 px, 0 h at the top, clockwise), 01:00 is 15 degrees right of the top, 23:00 15 degrees left.
        fun colourAt(degrees: Double) = image.getPixel((100 + 100 * sin(Math.toRadians(degrees))).toInt(), (100 - 100 * cos(Math.toRadians(degrees))).toInt())
        // At 15 degrees the pixel is about (125, 3), that is 01:00, inside today's part, so it
        // must be red; at -15 degrees (23:00) nothing is drawn.
        assertEquals(Color.Red.toArgb(), colourAt(15.0))
        assertNotEquals(Color.Red.toArgb(), colourAt(-15.0))
        // Drawing must leave the habit's multiDay flag and its 22:00 start as they were.
        assertEquals(listOf(true, 22), listOf(habit.multiDay, habit.startTime.get(Calendar.HOUR_OF_DAY)))
    }

    @Test
    fun withNoCategoryTheSheetAsksForOne() {
        startApp()
        compose.waitForText(text(R.string.add_habit))
        tap(text(R.string.add_habit))
        compose.waitForText(text(R.string.add_habit_types_before_adding_habits))
        tap(text(R.string.got_it))
        // Waits until the message is gone after Got it.
        compose.advanceUntil { !shown(text(R.string.add_habit_types_before_adding_habits)) }
    }

    @Test
    fun afterReopeningAddsGeneralAndActivityHabitsAndCompletesOne() {
        addCategory()
        startApp().close() // left with Back: the activity finishes, the process stays
        val app = startApp()
        compose.waitForText(text(R.string.no_habits_used_or_scheduled_today))
        openSheet()
        saveRefused(0) // no start time
        pickTime(text(R.string.start), null)
        tap(text(R.string.save))
        // Saved with the start left at 12 AM, so the list shows 00:00.
        compose.advanceUntil { today().size == 1 && !shown(text(R.string.save)) }
        compose.waitForText("00:00")

        openSheet()
        pickTime(text(R.string.start), null)
        saveRefused(1) // the same start as the first
        tap(text(R.string.activity))
        pickTime("00:00", 1) // the start field keeps the time already chosen
        pickTime(text(R.string.end), 3)
        tap(text(R.string.save))
        compose.advanceUntil { today().size == 2 && !shown(text(R.string.save)) }
        compose.waitForText("03:00")
        // 01:00 to 03:00 gives 2 hours of activity.
        assertEquals(2f, today().single { it.habit.endTime != null }.habit.calculateTotalActivityTime())
        app.screenshot("home-habits")

        val radio = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton)
        // The first radio button completes one habit; the wait checks that exactly one is
        // completed.
        compose.onAllNodes(radio, useUnmergedTree = true).onFirst().performClick()
        compose.advanceUntil { today().count { it.habit.completed } == 1 }
    }

    @Test
    fun countsACounterAndFiltersRepetitiveHabitsByDay() {
        addCategory()
        val app = startApp()
        compose.waitForText(text(R.string.add_habit))
        openSheet(R.string.counter)
        tap(text(R.string.save))
        tap(text(R.string.counters))
        compose.waitForText("Reading")
        // − and + are the icon buttons inside the counter's card, above its count
        val card = hasAnyAncestor(hasClickAction() and hasAnyDescendant(hasText("Reading")))
        val buttons = compose.onAllNodes(hasClickAction() and card, useUnmergedTree = true)
        buttons[0].performClick() // − with no counts does nothing
        buttons[1].performClick()
        // After +, there is one count, the type gains experience and the card shows 1.
        compose.advanceUntil { counts() == 1 && typeExperience() > 0 && compose.onAllNodes(hasText("1") and card, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        buttons[0].performClick()
        // − removes the count and the experience returns to 0.
        compose.advanceUntil { counts() == 0 && typeExperience() == 0 }

        openSheet()
        pickTime(text(R.string.start), 7)
        // The last switch makes the habit repetitive and opens the day choice.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch), useUnmergedTree = true).onLast().performClick()
        compose.waitForText(text(R.string.select_days))
        // Scrolls the last scrollable list to today's full day name before selecting it.
        compose.onAllNodes(hasScrollToNodeAction(), useUnmergedTree = true).onLast().performScrollToNode(hasText(getDaysOfWeek(false)[getToday()]))
        tap(getDaysOfWeek(false)[getToday()])
        tap(text(R.string.save))
        compose.advanceUntil { today().size == 1 && !shown(text(R.string.save)) }
        tap(text(R.string.repetitive))
        compose.waitForText("Reading")
        // (getToday() + 1) % 7 is tomorrow, wrapping 6 to 0; filtering by it hides today's habit.
        tap(getDaysOfWeek(true)[(getToday() + 1) % 7])
        compose.advanceUntil { !shown("Reading") }
        tap(getDaysOfWeek(true)[getToday()])
        compose.waitForText("Reading")
        app.screenshot("home-repetitive")
    }

    @Test
    fun theStopperRunsOnAfterReopeningAndSavesAnActivity() {
        addCategory()
        // Moves the clock forward before the app starts; the minute and time asserted at the end
        // depend on it.
        ShadowSystemClock.advanceBy(Duration.ofHours(12))
        val first = startApp()
        compose.waitForText(text(R.string.stopper))
        tap(text(R.string.stopper))
        compose.waitForText("Reading")
        tap("Reading")
        compose.waitForText(text(R.string.stop_activity))
        // The stopper is left running while the first activity closes.
        first.close()
        val app = startApp()
        // The new activity must still show the running stopper.
        compose.waitForText(text(R.string.stop_activity))
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        // After one more hour, the stopper label reads 1 hours.
        compose.waitForText("1 " + text(R.string.hours))
        app.screenshot("home-stopper")
        tap(text(R.string.stop_activity))
        compose.advanceUntil { today().size == 1 }
        assertEquals(59, today().single().habit.endTime!!.get(android.icu.util.Calendar.MINUTE))
        // Stopping saves the activity and clears the stored stopper state.
        assertEquals(null, Stopper.getStopperState(context))
        compose.waitForText("12:59")
    }
}
