/*
 * Robolectric Compose tests that launch the app with startApp and drive the categories and
 * ambitions screens through semantics nodes. Each test instance inserts a Reading type before the
 * app starts. Helpers find nodes by text, by the window showing a given text, and by button role,
 * and wait with advanceUntil. Results are checked both on screen and directly through the DAOs,
 * and screenshots are taken at key steps.
 */
package com.ixderix.twentyfourhours.ui

import android.os.Looper
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoStories
import androidx.compose.material.icons.outlined.Book
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.appDatabase
import com.ixderix.twentyfourhours.context
import android.icu.util.Calendar
import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.AmbitionType
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.TimeSpan
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.screens.types.dialogs.components.CategoryColor
import com.ixderix.twentyfourhours.screens.types.dialogs.components.getActualColor
import com.ixderix.twentyfourhours.screens.types.viewmodels.HabitTypeViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Categories (issue 6) and ambitions (issue 7) jobs, tried from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp")
class CategoriesAmbitionsUiTest {
    /**
     * This rule creates no activity; each test launches the app itself.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val db = appDatabase()
    /**
     * Inserted when the instance is built, so every test starts with one category and knows its
     * id.
     */
    private val readingId = runBlocking { db.habitTypeDao.insertHabitType(HabitType(name = "Reading", color = 1, icon = Icons.Outlined.Book, habitScore = 70)).toInt() }

    private fun text(id: Int) = context.getString(id)
    /**
     * Uses the unmerged tree, so text inside merged nodes such as buttons can still be matched.
     */
    private fun tap(t: String) = compose.onNodeWithText(t, useUnmergedTree = true).performClick()
    // The buttons of the window (sheet or dialog) that shows the text t, in screen order.
    private fun buttonsBeside(t: String) = compose.onAllNodes(hasAnyAncestor(isRoot() and hasAnyDescendant(hasText(t)))
        and hasClickAction() and !hasSetTextAction())
    private val isButton = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
    /**
     * Polls the compose clock until no node, merged or not, carries the text t.
     */
    private fun waitGone(t: String) = compose.advanceUntil("$t gone") {
        compose.onAllNodes(hasText(t), useUnmergedTree = true).fetchSemanticsNodes().isEmpty()
    }

    // On a 400dp-wide screen the icon dialog's fixed 400dp box never lets Robolectric's layout settle.
    @Test
    @Config(qualifiers = "w500dp-h860dp")
    fun addCategoryFlagsABlankNameThenSavesAndItsDetailShowsHabitNames() {
        // A completed Novel habit for Reading, so the detail has a name and the list gives Reading
        // 100% of the habits.
        runBlocking { db.habitDao.insertHabit(Habit(habitTypeId = readingId, name = "Novel", experience = 10, date = emptyCalendar, startTime = emptyCalendar, completed = true)) }
        val app = startApp()
        compose.waitForText(text(R.string.add_habit))
        compose.openFromDrawer(R.string.categories)
        compose.waitForText("Reading")
        compose.waitForText(text(R.string.add_category))
        tap(text(R.string.add_category))
        compose.waitForText("Habit Name")
        val name = compose.onNode(hasSetTextAction())
        val sheet = buttonsBeside("Habit Name").filter(isButton) // save, cancel, the indicator's, colour, icon

        // A name of only spaces must be flagged, and no row may be saved.
        name.performTextInput("   ")
        sheet[0].performClick()
        // Waits for the Error semantics on the field; the database still holds only Reading.
        compose.advanceUntil("name flagged") { name.fetchSemanticsNode().config.contains(SemanticsProperties.Error) }
        assertEquals(1, runBlocking { db.habitTypeDao.getHabitTypesOnce().size })

        name.performTextClearance()
        name.performTextInput("Sport")
        sheet[3].performClick()
        compose.waitForText(text(R.string.ok))
        buttonsBeside(text(R.string.ok))[0].performClick() // the first swatch, red
        // Confirms the colour dialog with the chosen swatch.
        tap(text(R.string.ok))
        sheet[4].performClick()
        compose.waitForText("Search")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("books")
        // The search must leave exactly one icon; its value is checked below as AutoStories.
        buttonsBeside("books").assertCountEquals(1)[0].performClick()
        app.screenshot("add-category")
        sheet[0].performClick()
        waitGone("Habit Name")
        compose.waitForText("Sport")
        // Reading holds the only habit, so it shows 100% and Sport shows 0%.
        compose.waitForText("100%") // each one's share of the habits
        compose.onNodeWithText("0%", useUnmergedTree = true).assertExists()
        val sport = runBlocking { db.habitTypeDao.getHabitTypesOnce() }.single { it.name == "Sport" }
        // The score was never changed in the sheet, so the 50 here is whatever the sheet saves
        // without input.
        assertEquals(listOf(CategoryColor.RED.getActualColor().toArgb(), Icons.Outlined.AutoStories, 50), listOf(sport.color, sport.icon, sport.habitScore))

        tap("Reading")
        // Advances the main looper in 100 ms steps until the names_used label appears.
        compose.advanceUntil("the detail's one-second load") { // the view model's delay runs on the main looper
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.onAllNodes(hasText(text(R.string.names_used)), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        listOf("Reading", "Novel", text(R.string.experience), "${text(R.string.habit_score)} 70").forEach(compose::waitForText)
        app.screenshot("category-detail")

        // Back within the detail's loading second: the load stops and leaves no type behind
        fun back() = app.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // Back to the list, reopen Reading, then wait until Sport is gone, which means the detail
        // is on screen.
        back()
        compose.waitForText("Sport")
        compose.onAllNodesWithText("Reading", useUnmergedTree = true).onFirst().performClick()
        waitGone("Sport")
        // Leaves the detail at once, inside its loading second.
        back()
        var steps = 0
        // 21 steps of 100 ms give 2.1 s of main-looper time, past the one-second load.
        compose.advanceUntil("two seconds") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); ++steps > 20 }
        // The activity-scoped model still has no displayed type, so the stopped load never set
        // one.
        app.onActivity { assertEquals(null, ViewModelProvider(it)[HabitTypeViewModel::class.java].displayedTypeState.value.displayedType) }
    }

    @Test
    fun deletingACategoryRemovesItsHabitsAndAmbitionsAndHomeListsTheRest() {
        // Sport's habit starts one hour after Reading's, so Home shows it at 01:00.
        val sportId = runBlocking { db.habitTypeDao.insertHabitType(HabitType(name = "Sport", color = 2, icon = Icons.Outlined.Book, habitScore = 50)).toInt() }
        runBlocking {
            listOf(readingId to 0, sportId to 1).forEach { (type, hour) ->
                db.habitDao.insertHabit(Habit(habitTypeId = type, experience = 0, date = emptyCalendar, startTime = emptyCalendar.apply { add(Calendar.HOUR_OF_DAY, hour) }))
            }
            // A Reading ambition, which must go when its category is deleted.
            db.ambitionDao.insertAmbition(Ambition(habitTypeId = readingId, name = "Read books", timeSpan = TimeSpan.Monthly, ambitionType = AmbitionType.General, isLimit = false, repetitive = false, quantity = 3f))
        }
        startApp()
        // Seeing 01:00 confirms that Home has listed Sport's habit before the categories are
        // opened.
        compose.waitForText("01:00")
        compose.openFromDrawer(R.string.categories)
        compose.waitForText("Sport")
        // the row's last button, after edit, is delete
        val row = compose.onNodeWithText("Reading", useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        // Takes the last clickable node whose centre lies vertically within the Reading row.
        val delete = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().last { it.boundsInRoot.center.y in row.top..row.bottom }.id
        compose.onNode(SemanticsMatcher("delete") { it.id == delete }).performClick()
        compose.waitForText(text(R.string.delete_dialog))
        // The dialog's second button confirms, as the checks below show.
        buttonsBeside(text(R.string.delete_dialog))[1].performClick()
        waitGone("Reading")
        // Habits and ambitions together hold only sportId, so Reading's habit and ambition are
        // gone.
        assertEquals(listOf(sportId), runBlocking { db.habitDao.getAllHabits() }.map { it.habitTypeId } + runBlocking { db.ambitionDao.getAmbitionsOnce() }.map { it.habitTypeId })

        compose.openFromDrawer(R.string.home)
        compose.waitForText("01:00")
        compose.waitForText("Sport")
        // Home no longer lists Reading at all.
        compose.onAllNodesWithText("Reading", useUnmergedTree = true).assertCountEquals(0)
    }

    @Test
    fun addGoalThroughTheThreePagesShowsItsCardAndAFilterChipHidesIt() {
        val app = startApp()
        compose.waitForText(text(R.string.add_habit))
        compose.openFromDrawer(R.string.ambitions)
        compose.waitForText(text(R.string.you_don_t_have_any_goals))
        tap(text(R.string.limits))
        compose.waitForText(text(R.string.you_don_t_have_any_limits))
        tap(text(R.string.goals))
        compose.waitForText(text(R.string.add_ambition))
        tap(text(R.string.add_ambition))

        compose.waitForText("Next")
        // Swiping does not pass the pages' required fields
        repeat(2) { compose.onNode(hasSetTextAction()).performTouchInput { swipeLeft() } }
        compose.mainClock.advanceTimeBy(1000)
        compose.onAllNodesWithText("Save").assertCountEquals(0)
        compose.onNode(hasSetTextAction()).performTextInput("Read books")
        tap("Reading")
        tap("Next")
        compose.waitForText(text(R.string.hour))
        tap(text(R.string.hour))
        tap("Next")
        compose.waitForText("Save")
        compose.onNode(hasText(text(R.string.time_span)) and hasClickAction()).performClick()
        compose.waitForText(text(R.string.monthly))
        tap(text(R.string.monthly))
        // Three hours, with the minutes field replaced by 1.
        compose.onNode(hasSetTextAction() and hasText(text(R.string.hour))).performTextInput("3")
        compose.onNode(hasSetTextAction() and hasText("Minutes")).performTextReplacement("1")
        compose.onNode(hasSetTextAction() and hasText("Minutes")).assert(hasText("1"))
        app.screenshot("add-ambition")
        tap("Save")
        waitGone("Save")
        compose.waitForText("Read books")
        val goal = runBlocking { db.ambitionDao.getAmbitions().first() }.single().ambition
        // The quantity is stored in hours: 3 + 1/60 ≈ 3.0167.
        assertEquals(listOf(readingId, false, TimeSpan.Monthly, 3f + 1 / 60f), listOf(goal.habitTypeId, goal.isLimit, goal.timeSpan, goal.quantity))

        tap(text(R.string.filters))
        compose.waitForText(text(R.string.reached))
        // The reached filter hides the unreached goal; tapping it again brings the card back.
        tap(text(R.string.reached))
        compose.waitForText(text(R.string.you_don_t_have_any_goals))
        tap(text(R.string.reached))
        compose.waitForText("Read books")
        app.screenshot("ambitions")
    }
}
