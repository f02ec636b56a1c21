/*
 * Exercises NotificationHelper and the chart repository's stopper notification through
 * Robolectric's shadow alarm and notification managers. Channels are created first. The stopper is
 * posted directly, while a habit reminder (scheduled twice under one id) and the daily reminder
 * are scheduled as alarms for the same moment. The alarms are then fired by passing their saved
 * intents straight to NotificationReceiver, the posted notifications are checked by channel and
 * title, and cancelling the stopper must remove only that one.
 */
package com.ixderix.twentyfourhours.helpers

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.icu.util.Calendar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Book
import com.ixderix.twentyfourhours.appDatabase
import com.ixderix.twentyfourhours.context
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.functions.emptyCalendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    /**
     * The type is not stored in any database; the habits below refer to it by the fixed id 3.
     */
    private val type = HabitType(habitTypeId = 3, name = "Study", color = 0xFF00FF00.toInt(), icon = Icons.Outlined.Book, habitScore = 80)
    /**
     * A getter, so the system service is looked up on every use.
     */
    private val notifications get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun stopperReminderAndDailyNotificationsKeepTheirOwnIds() {
        // Makes the shadow AlarmManager report that exact alarms may be scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        NotificationHelper.createAllChannels(context)
        assertEquals(3, notifications.notificationChannels.size)
        val chart = RepositoryModule.provideChartRepository(appDatabase(), context)
        chart.notifyStopper(type)
        // Tomorrow at 8:00, so the alarm time lies in the future.
        val habitAt = emptyCalendar.apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 8) }
        NotificationHelper.scheduleHabitNotification(Habit(id = 1, habitTypeId = 3, experience = 1, date = habitAt, startTime = habitAt), context, type, 1)
        // Rescheduled after an edit: the reminder shows the new name
        NotificationHelper.scheduleHabitNotification(Habit(id = 1, habitTypeId = 3, name = "Essay", experience = 1, date = habitAt, startTime = habitAt), context, type, 1)
        NotificationHelper.scheduleNotification(context, habitAt)

        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        // Every scheduled alarm must fire at that one moment; as a set, this check does not count
        // the alarms.
        assertEquals(setOf(habitAt.timeInMillis), alarms.map { it.triggerAtTime }.toSet())
        val receiver = NotificationReceiver()
        // Fires each alarm at once by handing its PendingIntent's saved intent to the receiver,
        // without advancing the clock.
        alarms.forEach { receiver.onReceive(context, shadowOf(it.operation).savedIntent) }

        val posted = shadowOf(notifications).allNotifications
        // Three notifications in all: stopper, habit reminder and daily reminder. The second
        // scheduling under id 1 did not add a fourth.
        assertEquals(3, posted.size)
        // The daily reminder's text is excluded from the match, so the habit reminder's title is
        // the one read.
        assertEquals("Essay", posted.first { it.channelId == "activities_channel_id" && it.extras.getString("android.title") != context.getString(com.ixderix.twentyfourhours.R.string.your_reminder_to_use_this_app) }.extras.getString("android.title"))
        // The stopper notification is titled with the type's name.
        assertEquals("Study", posted.first { it.channelId == "stopper_channel_id" }.extras.getString("android.title"))
        chart.cancelStopperNotification()
        // Cancelling the stopper removes only it: 3 becomes 2.
        assertEquals(2, shadowOf(notifications).allNotifications.size)
    }
}
