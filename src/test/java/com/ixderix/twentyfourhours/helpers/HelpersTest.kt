package com.ixderix.twentyfourhours.helpers

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.content.Context
import android.content.Intent
import android.icu.util.Calendar
import android.provider.CalendarContract
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Book
import com.ixderix.twentyfourhours.appDatabase
import com.ixderix.twentyfourhours.context
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.repositories.PremiumState
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.screens.home.states.ChartState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val type = HabitType(habitTypeId = 3, name = "Study", color = 0xFF00FF00.toInt(), icon = Icons.Outlined.Book, habitScore = 80)
    private val notifications get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun stopperReminderAndDailyNotificationsKeepTheirOwnIds() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        NotificationHelper.createAllChannels(context)
        assertEquals(3, notifications.notificationChannels.size)
        val chart = RepositoryModule.provideChartRepository(appDatabase(), context)
        chart.notifyStopper(type)
        val habitAt = emptyCalendar.apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 8) }
        NotificationHelper.scheduleHabitNotification(Habit(id = 1, habitTypeId = 3, experience = 1, date = habitAt, startTime = habitAt), context, type, 1)
        NotificationHelper.scheduleNotification(context, habitAt)

        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        assertEquals(setOf(habitAt.timeInMillis), alarms.map { it.triggerAtTime }.toSet())
        val receiver = NotificationReceiver()
        alarms.forEach { receiver.onReceive(context, shadowOf(it.operation).savedIntent) }

        val posted = shadowOf(notifications).allNotifications
        assertEquals(3, posted.size)
        assertEquals("Study", posted.first { it.channelId == "stopper_channel_id" }.extras.getString("android.title"))
        chart.cancelStopperNotification()
        assertEquals(2, shadowOf(notifications).allNotifications.size)
    }

    @Test
    fun stopperStateIsSavedReadAndCleared() {
        val chart = RepositoryModule.provideChartRepository(appDatabase(), context)
        val start = Calendar.getInstance()
        chart.saveStopperState(ChartState(isStopperActive = true, currentHabitType = type, stopperStartTime = start))
        assertEquals(3 to start.timeInMillis, chart.getStopperState()!!.let { it.first to it.second.timeInMillis })
        chart.emptyStopperState()
        assertNull(chart.getStopperState())
    }

    /** The host has no calendar provider: this one records each insert and gives it a row id. */
    class CalendarProvider : ContentProvider() {
        val inserts = mutableListOf<Pair<Uri, ContentValues>>()
        override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, inserts.size + 1L).also { inserts += uri to values!! }
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun premiumCategoryGetsACalendarAndItsHabitsBecomeEvents() = runBlocking {
        val provider = Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        val db = appDatabase()
        RepositoryModule.providePreferencesRepository(db, context).apply {
            setPremium(PremiumState.True)
            setSyncedCalendar(true)
        }
        val types = RepositoryModule.provideHabitTypeRepository(db, context)
        types.insertType(type.copy(habitTypeId = null), editing = false)
        val saved = db.habitTypeDao.getHabitTypesOnce().single()
        assertTrue(types.isTypeCalendarEnabled(saved))

        val start = emptyCalendar.apply { set(Calendar.HOUR_OF_DAY, 10) }
        RepositoryModule.provideHabitRepository(context, db).insertHabit(
            Habit(habitTypeId = saved.habitTypeId!!, name = "Exam", experience = 1, date = emptyCalendar, startTime = start), false)

        val inserted = provider.inserts.associate { it.first.path to it.second }
        assertEquals("Study", inserted[CalendarContract.Calendars.CONTENT_URI.path]!!.getAsString(CalendarContract.Calendars.NAME))
        val event = inserted[CalendarContract.Events.CONTENT_URI.path]!!
        assertEquals(listOf("Exam", start.timeInMillis, 1L), listOf(event.getAsString(CalendarContract.Events.TITLE),
            event.getAsLong(CalendarContract.Events.DTSTART), event.getAsLong(CalendarContract.Events.CALENDAR_ID)))
        assertEquals("2", inserted[CalendarContract.ExtendedProperties.CONTENT_URI.path]!!.getAsString(CalendarContract.ExtendedProperties.EVENT_ID))
    }
}
