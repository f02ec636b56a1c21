/*
 * Tests PreferencesViewModel against the app database and the file-backed Firebase stubs. The
 * first test checks that ending the first run is stored, so a fresh view model no longer sees it.
 * The second test exports the local data to the Realtime Database under the signed-in user's uid
 * and changes the device data. It then imports the backup into a new view model and checks that
 * the backup replaced the changes. Finally it plants a broken backup and checks that a failed
 * import leaves the device's data as it was. FirebaseAuth is a shared singleton, so each test ends
 * by signing out.
 */
package com.ixderix.twentyfourhours.viewmodels

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Book
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.ixderix.twentyfourhours.appDatabase
import com.ixderix.twentyfourhours.context
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import com.ixderix.twentyfourhours.database.objects.AchievementType
import com.ixderix.twentyfourhours.database.objects.CounterHabit
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.viewmodels.preferences.PreferencesViewModel
import com.ixderix.twentyfourhours.viewmodels.preferences.event.PreferencesEvent
import com.ixderix.twentyfourhours.viewmodels.preferences.state.DatabaseLoadingText
import com.ixderix.twentyfourhours.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesViewModelTest {
    private val db = appDatabase()
    /**
     * Each call builds a new view model over the same database, so a state read from it shows only
     * what was stored.
     */
    private fun viewModel() = PreferencesViewModel(RepositoryModule.providePreferencesRepository(db, context))

    /**
     * Clears the user from the shared FirebaseAuth, so no test starts signed in.
     */
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun firstRunEndsForGoodAndANewUserIsUnpaid() {
        val first = viewModel()
        // On a fresh database the first run is still pending.
        assertTrue(first.state.value.firstTime)
        first.onEvent(PreferencesEvent.TurnOffFirstTime)
        val state = viewModel().state.value
        // Both values are compared as one list, so a single failure reports both.
        assertEquals(listOf(false, false), listOf(state.firstTime, state.isPremium))
    }

    @Test
    fun exportThenImportRoundTripsTheDatabaseForASignedInUser() {
        val vm = viewModel()
        // With no user signed in, the export ends in Fail and the loading flag is reset.
        vm.onEvent(PreferencesEvent.ExportDatabase)
        assertEquals(DatabaseLoadingText.Fail, vm.databaseState.value.databaseLoadingText)
        assertFalse(vm.databaseState.value.databaseLoading)

        // The stub derives the uid from the token, and nanoTime makes the token new on each run,
        // so backups left in the stub's file by earlier runs are not read.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("export-test-${System.nanoTime()}", null))
        runBlocking {
            val typeId = db.habitTypeDao.insertHabitType(HabitType(name = "Art", color = 7, icon = Icons.Outlined.Book, habitScore = 55)).toInt()
            db.habitDao.insertHabit(Habit(habitTypeId = typeId, name = "Sketch", experience = 3, date = emptyCalendar, startTime = emptyCalendar,
                repetitive = true, daysOfRepeat = listOf(1, 3)))
        }
        // This export now runs for the signed-in user, with one type and one habit in the
        // database.
        vm.onEvent(PreferencesEvent.ExportDatabase)
        waitUntil { vm.databaseState.value.databaseLoadingText == DatabaseLoadingText.Success }
        runBlocking {
            // These changes come after the backup, so a complete import must remove the Chess
            // type.
            db.habitTypeDao.insertHabitType(HabitType(name = "Chess", color = 8, icon = Icons.Outlined.Book, habitScore = 50))
            RepositoryModule.provideAchievementRepository(db).insertAllAchievements()
        }

        val importer = viewModel()
        importer.onEvent(PreferencesEvent.ImportDatabase)
        waitUntil { importer.databaseState.value.databaseLoadingText == DatabaseLoadingText.Success }
        // single() requires exactly the one backed-up habit, with its repeat days and date intact.
        val habit = runBlocking { db.habitDao.getAllHabits() }.single()
        assertEquals(listOf("Sketch", listOf(1, 3), emptyCalendar), listOf(habit.name, habit.daysOfRepeat, habit.date))
        val type = runBlocking { db.habitTypeDao.getHabitTypesOnce() }.single() // Chess, added after the backup, is gone
        // Icons are compared by name.
        assertEquals("Art" to Icons.Outlined.Book.name, type.name to type.icon.name)
        // After the import there is one achievement row per AchievementType entry.
        assertEquals(AchievementType.entries.size, runBlocking { db.achievementDao.getAllAchievements().first() }.size)
        assertFalse(importer.databaseState.value.databaseLoading)

        // A backup whose counter names a category it lacks fails to import and leaves the device's data as it was
        Firebase.database.reference.child("data").child(FirebaseAuth.getInstance().currentUser!!.uid).child("countersData")
            .setValue(listOf(CounterHabit(habitTypeId = 999, name = "Pages", subCountsExperience = 1)))
        // Chess is added back, so that a failed import can be seen to keep it.
        runBlocking { db.habitTypeDao.insertHabitType(HabitType(name = "Chess", color = 8, icon = Icons.Outlined.Book, habitScore = 50)) }
        val failing = viewModel()
        failing.onEvent(PreferencesEvent.ImportDatabase)
        waitUntil { failing.databaseState.value.databaseLoadingText == DatabaseLoadingText.Fail }
        // Both local types are still there, so the failed import changed nothing.
        assertEquals(listOf("Art", "Chess"), runBlocking { db.habitTypeDao.getHabitTypesOnce() }.map { it.name })
    }
}
