/*
 * Tests HabitTypeViewModel over a Room-backed habit type repository. Each test sends
 * HabitTypeEvent values through onEvent and polls either state (the list and form) or
 * displayedTypeState (the detail screen) with waitUntil, because updates arrive asynchronously.
 * Rows are seeded straight through the DAOs inside runBlocking. The last test registers
 * CalendarProvider under the CalendarContract authority and writes a premium preference. It checks
 * that saving creates a synced calendar only for premium, and that an inserted habit becomes a
 * calendar event.
 */
package com.ixderix.twentyfourhours.types

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.icu.util.Calendar
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Book
import com.ixderix.twentyfourhours.appDatabase
import com.ixderix.twentyfourhours.collectOnMain
import com.ixderix.twentyfourhours.context
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.repositories.PremiumState
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.helpers.SyncedCalendar
import com.ixderix.twentyfourhours.screens.types.events.HabitTypeEvent.*
import com.ixderix.twentyfourhours.screens.types.viewmodels.HabitTypeViewModel
import com.ixderix.twentyfourhours.waitUntil
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HabitTypeViewModelTest {
    private val db = appDatabase()
    private val model = HabitTypeViewModel(RepositoryModule.provideHabitTypeRepository(db, context))
    /**
     * Started when the test instance is built, so collection runs for the whole test; close()
     * cancels it.
     */
    private val job = model.state.collectOnMain()
    private val state get() = model.state.value
    private val display get() = model.displayedTypeState.value

    @After
    fun close() {
        // The collection is cancelled before the database is closed, so it stops first.
        job.cancel()
        db.close()
    }

    /**
     * Inserts a type with a fixed colour, icon and score of 70, then reads it back by the returned
     * row id so the caller gets the stored id; single throws if no row matches.
     */
    private fun type(name: String, experience: Int = 0) = runBlocking {
        val id = db.habitTypeDao.insertHabitType(HabitType(name = name, color = 1, icon = Icons.Outlined.Book, habitScore = 70, experience = experience))
        db.habitTypeDao.getHabitTypesOnce().single { it.habitTypeId == id.toInt() }
    }

    /**
     * Stores a completed habit dated emptyCalendar; its experience feeds the detail's totals and
     * the delete-with-experience check.
     */
    private fun completed(typeId: Int, name: String, experience: Int) = runBlocking {
        db.habitDao.insertHabit(Habit(habitTypeId = typeId, name = name, experience = experience, date = emptyCalendar, startTime = emptyCalendar, completed = true))
    }

    /**
     * Sends all four field events, then waits on name and score, the first and last fields set.
     */
    private fun fillForm(name: String) {
        listOf(SetName(name), SetColor(5), SetIcon(Icons.Outlined.Book), SetHabitScore(60)).forEach(model::onEvent)
        waitUntil { state.name == name && state.habitScore == 60 }
    }

    // The detail screen holds its loading state for a second of main-looper time.
    private fun waitLoaded() = waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); !display.isLoading }

    /**
     * Returns -1L when the type has no synced calendar, which is the value the tests compare
     * against.
     */
    private fun calendarOf(type: HabitType) = SyncedCalendar.getCalIdFromTypeId(type.habitTypeId!!, context)

    @Test
    fun addFlagsMissingFieldsAndSavesOnlyAFullForm() {
        var dismissed = 0
        // An empty form: saving must set every error flag and must not call the dismiss callback.
        model.onEvent(SaveHabitType { dismissed++ })
        waitUntil { state.isErrorName == true }
        assertEquals(listOf(true, true, true), listOf(state.isErrorColor, state.isErrorIcon, state.isErrorHabitScore))

        // A name of spaces still counts as missing, so the save is refused and dismissed stays 0.
        fillForm("   ")
        model.onEvent(SaveHabitType { dismissed++ })
        waitUntil { state.isErrorName == true }
        assertEquals(0, dismissed)

        model.onEvent(SetName("Sport"))
        waitUntil { state.name == "Sport" }
        model.onEvent(SaveHabitType { dismissed++ })
        // A valid save lists Sport and resets the form's name to an empty string.
        waitUntil { state.habitTypes.map { it.habitType.name } == listOf("Sport") && state.name == "" }
        assertEquals(1, dismissed)
    }

    @Test
    fun editKeepsIdAndExperience() {
        // Experience 120 is never shown in the form, so the save has to carry it over from the
        // edited type.
        val sport = type("Sport", experience = 120)
        model.onEvent(TurnOnEdit(sport))
        waitUntil { state.editedHabitType != null }
        assertEquals("Sport" to 70, state.name to state.habitScore)
        model.onEvent(SetName("Running"))
        waitUntil { state.name == "Running" }
        model.onEvent(SaveHabitType {})
        waitUntil { state.habitTypes.singleOrNull()?.habitType?.name == "Running" }
        val saved = state.habitTypes.single().habitType
        // The same id and experience show that the edit updated the row rather than inserting a
        // new one.
        assertEquals(sport.habitTypeId to 120, saved.habitTypeId to saved.experience)
    }

    @Test
    fun detailLoadsTotalsThenRenamesAndDeletesHabitNames() {
        // Reading has 30 experience; Novel adds 10 and Poems 20, which the delete below relies on.
        val reading = type("Reading", experience = 30)
        completed(reading.habitTypeId!!, "Novel", 10)
        completed(reading.habitTypeId!!, "Poems", 20)
        model.onEvent(OpenScreen(reading))
        // Read straight after OpenScreen, before the looper moves, so loading must be set
        // synchronously.
        assertTrue(display.isLoading)
        waitLoaded()
        assertEquals(reading, display.displayedType)
        assertEquals(setOf("Novel", "Poems") to 2, display.uniqueNames.toSet() to display.totalCompleted)

        // A blank name is refused; the dialog stays open for another name.
        model.onEvent(OpenSubTypeDialog("Novel"))
        model.onEvent(SetSubTypeName(" "))
        model.onEvent(SaveSubTypeDialog)
        // Checked without waiting: the blank name is refused at once and the dialog stays open.
        assertTrue(display.isEditingSubType)
        model.onEvent(SetSubTypeName("Books"))
        model.onEvent(SaveSubTypeDialog)
        waitUntil { !display.isEditingSubType }
        assertEquals(setOf("Books", "Poems"), display.uniqueNames.toSet())

        // Deleting Poems with ChangeWithExperience takes its 20 from the type's 30, leaving the 10
        // asserted below.
        listOf(OpenSubTypeDialog("Poems"), SetSubTypeName("Verse"), ToggleDeleteSubTypeDialog, ChangeWithExperience, DeleteSubType).forEach(model::onEvent)
        waitUntil { display.uniqueNames == listOf("Books") && !display.isDeleting }
        assertEquals(10, runBlocking { db.habitTypeDao.getHabitTypesOnce().single().experience })
    }

    @Test
    fun syncedCalendarOnlyForPremiumSavesAndTogglesFromTheDetailScreenAndGetsItsHabits() {
        // SyncedCalendar's inserts land in this provider, so the test can inspect them.
        val provider = Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        // Writes the PremiumState ordinal into the premiumPref file; commit writes synchronously,
        // so the next save already sees it.
        fun premium(premium: PremiumState) = context.getSharedPreferences("premiumPref", Context.MODE_PRIVATE)
            .edit().putInt("premium", premium.ordinal).commit()

        premium(PremiumState.False)
        fillForm("Sport")
        model.onEvent(SaveHabitType {})
        waitUntil { state.habitTypes.size == 1 }
        val sport = state.habitTypes.single().habitType
        // Not premium, so saving creates no calendar for the type.
        assertEquals(-1L, calendarOf(sport))

        model.onEvent(OpenScreen(sport))
        waitLoaded()
        assertFalse(display.typeCalendarEnabled)
        // Even without premium, EnableCalendar from the detail creates a calendar at once and
        // DisableCalendar removes it; both are checked without waiting.
        model.onEvent(EnableCalendar)
        assertTrue(display.typeCalendarEnabled && calendarOf(sport) != -1L)
        model.onEvent(DisableCalendar)
        assertFalse(display.typeCalendarEnabled || calendarOf(sport) != -1L)

        premium(PremiumState.True)
        fillForm("Reading")
        model.onEvent(SaveHabitType {})
        // With premium, the save alone creates the new type's calendar.
        waitUntil { state.habitTypes.size == 2 && calendarOf(state.habitTypes.last().habitType) != -1L }

        // With sync on, a habit of the premium category becomes an event of its calendar
        val reading = state.habitTypes.last().habitType
        // The sync preference is switched on directly through the repository, not through a view
        // model.
        RepositoryModule.providePreferencesRepository(db, context).setSyncedCalendar(true)
        val start = emptyCalendar.apply { set(Calendar.HOUR_OF_DAY, 10) }
        runBlocking { RepositoryModule.provideHabitRepository(context, db).insertHabit(
            Habit(habitTypeId = reading.habitTypeId!!, name = "Exam", experience = 1, date = emptyCalendar, startTime = start), false) }
        // Calendar creation also inserts rows, so only the last insert into the Events path is
        // taken as the habit's event.
        val event = provider.inserts.last { it.first.path == CalendarContract.Events.CONTENT_URI.path }.second
        assertEquals(listOf("Exam", start.timeInMillis, calendarOf(reading)), listOf(event.getAsString(CalendarContract.Events.TITLE),
            event.getAsLong(CalendarContract.Events.DTSTART), event.getAsLong(CalendarContract.Events.CALENDAR_ID)))
    }
}

/** The host has no calendar provider: this one records each insert and gives it the next row id. */
class CalendarProvider : ContentProvider() {
    val inserts = mutableListOf<Pair<Uri, ContentValues>>()
    /**
     * Returns the uri with id 1 for the first insert, 2 for the second and so on, so ids are never
     * -1; a null values throws.
     */
    override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, inserts.size + 1L).also { inserts += uri to values!! }
    override fun onCreate() = true
    /**
     * Queries return null, so any code reading rows back finds nothing.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}
