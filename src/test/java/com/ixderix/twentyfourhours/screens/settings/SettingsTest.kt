package com.ixderix.twentyfourhours.screens.settings

import android.app.AlarmManager
import android.icu.util.Calendar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Book
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.ixderix.twentyfourhours.appDatabase
import com.ixderix.twentyfourhours.context
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.ui.colors.aqua.md_theme_dark_primary as aquaDarkPrimary
import com.ixderix.twentyfourhours.ui.theme.themeColorScheme
import com.ixderix.twentyfourhours.viewmodels.preferences.PreferencesViewModel
import com.ixderix.twentyfourhours.viewmodels.preferences.ThemeColors
import com.ixderix.twentyfourhours.viewmodels.preferences.event.PreferencesEvent
import com.ixderix.twentyfourhours.viewmodels.preferences.state.DatabaseLoadingText
import com.ixderix.twentyfourhours.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val db = appDatabase()
    private val repository = RepositoryModule.providePreferencesRepository(db, context)

    @Test
    fun eachThemeColourHasItsOwnSchemeAndTheChoiceIsKept() {
        assertEquals(9, ThemeColors.entries.map { themeColorScheme(it, false).primary }.toSet().size)
        val model = PreferencesViewModel(repository)
        model.onEvent(PreferencesEvent.SetThemeColors(ThemeColors.Aqua))
        model.onEvent(PreferencesEvent.SetDarkMode(true))
        val next = PreferencesViewModel(repository).state.value
        assertFalse(next.dynamicColors)
        assertEquals(aquaDarkPrimary, themeColorScheme(next.customThemeColors, next.darkMode).primary)
    }

    @Test
    fun dailyReminderIsScheduledAtTheChosenTimeAndCancelledWhenTurnedOff() {
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        val model = PreferencesViewModel(repository)
        model.onEvent(PreferencesEvent.SetShouldNotify(true))
        model.onEvent(PreferencesEvent.SetNotifyMeTime(Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 30) }))
        assertNotNull(alarms.nextScheduledAlarm)
        assertEquals(8, PreferencesViewModel(repository).state.value.notifyMeTime!!.get(Calendar.HOUR_OF_DAY))
        model.onEvent(PreferencesEvent.SetShouldNotify(false))
        assertNull(alarms.nextScheduledAlarm)
        assertNull(PreferencesViewModel(repository).state.value.notifyMeTime)
    }

    @Test
    fun signedOutBackupGetsAnAnswerAndASignedInOneRoundTrips() {
        Firebase.auth.signOut()
        val model = PreferencesViewModel(repository)
        model.onEvent(PreferencesEvent.ExportDatabase)
        assertEquals(DatabaseLoadingText.Fail, model.databaseState.value.databaseLoadingText)
        assertFalse(model.databaseState.value.databaseLoading)

        Firebase.auth.signInWithCredential(GoogleAuthProvider.getCredential("backup-${System.nanoTime()}", null))
        runBlocking { db.habitTypeDao.insertHabitType(HabitType(name = "Reading", color = 1, icon = Icons.Outlined.Book, habitScore = 70)) }
        val exporting = PreferencesViewModel(repository)
        exporting.onEvent(PreferencesEvent.ExportDatabase)
        waitUntil { exporting.databaseState.value.databaseLoadingText == DatabaseLoadingText.Success }
        runBlocking { repository.emptyDatabase() }
        val importing = PreferencesViewModel(repository)
        importing.onEvent(PreferencesEvent.ImportDatabase)
        waitUntil { importing.databaseState.value.databaseLoadingText == DatabaseLoadingText.Success }
        assertEquals(listOf("Reading"), runBlocking { db.habitTypeDao.getHabitTypesOnce() }.map { it.name })
        Firebase.auth.signOut()
    }
}
