/*
 * Robolectric tests of theming and the daily reminder. One test checks that themeColorScheme gives
 * each ThemeColors entry its own light primary and uses the aqua dark palette for Aqua in dark
 * mode. The other sends PreferencesEvent values to a PreferencesViewModel, then reads the
 * AlarmManager shadow and fresh models to see the reminder scheduled and stored, then cancelled
 * and cleared.
 */
package com.ixderix.twentyfourhours.screens.settings

import android.app.AlarmManager
import android.icu.util.Calendar
import com.ixderix.twentyfourhours.appDatabase
import com.ixderix.twentyfourhours.context
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import com.ixderix.twentyfourhours.ui.colors.aqua.md_theme_dark_primary as aquaDarkPrimary
import com.ixderix.twentyfourhours.ui.theme.themeColorScheme
import com.ixderix.twentyfourhours.viewmodels.preferences.PreferencesViewModel
import com.ixderix.twentyfourhours.viewmodels.preferences.ThemeColors
import com.ixderix.twentyfourhours.viewmodels.preferences.event.PreferencesEvent
import org.junit.Assert.assertEquals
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
    fun eachThemeColourHasItsOwnScheme() {
        // The set must hold nine distinct primaries; two entries sharing a colour, or a change in
        // the number of entries, changes the count.
        assertEquals(9, ThemeColors.entries.map { themeColorScheme(it, false).primary }.toSet().size)
        assertEquals(aquaDarkPrimary, themeColorScheme(ThemeColors.Aqua, true).primary)
    }

    @Test
    fun dailyReminderIsScheduledAtTheChosenTimeAndCancelledWhenTurnedOff() {
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        val model = PreferencesViewModel(repository)
        model.onEvent(PreferencesEvent.SetShouldNotify(true))
        val time = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 30) } // later today
        model.onEvent(PreferencesEvent.SetNotifyMeTime(time))
        // The trigger must equal the chosen instant to the millisecond, so the model schedules
        // exactly the given time.
        assertEquals(time.timeInMillis, alarms.nextScheduledAlarm!!.triggerAtTime)
        assertEquals(8, PreferencesViewModel(repository).state.value.notifyMeTime!!.get(Calendar.HOUR_OF_DAY))
        // Turning notifications off must both cancel the alarm and clear the stored time, as the
        // two checks below show.
        model.onEvent(PreferencesEvent.SetShouldNotify(false))
        assertNull(alarms.nextScheduledAlarm)
        assertNull(PreferencesViewModel(repository).state.value.notifyMeTime)
    }
}
