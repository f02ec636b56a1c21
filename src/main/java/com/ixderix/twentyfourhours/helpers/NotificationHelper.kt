/*
 * Sets up notification channels and manages three kinds of alert. The first is an ongoing stopper
 * notification posted directly. The second is a one-shot exact alarm per habit. The third is a
 * daily repeating app reminder. Each alarm is a PendingIntent broadcast to NotificationReceiver,
 * which builds the visible notification from the intent's extras. Every cancel method rebuilds a
 * PendingIntent with the same request code and receiver class as its scheduling method, because
 * that is how the system finds the alarm to remove. createAllChannels should run before anything
 * is posted.
 */
package com.ixderix.twentyfourhours.helpers

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.icu.util.Calendar

import androidx.core.app.NotificationCompat

import com.ixderix.twentyfourhours.MainActivity
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.functions.getTimeString

class NotificationHelper {
    companion object {
        private fun createStopperNotificationChannel(context: Context) {
                val notificationManager = context
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val serviceChannel = NotificationChannel(
                    STOPPER_NOTIFICATION_CHANNEL_ID,
                    context.resources.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT,
                )
                notificationManager.createNotificationChannel(serviceChannel)
        }

        /**
         * High importance lets habit and daily reminders appear as heads-up alerts with sound.
         */
        private fun createActivitiesNotificationChannel(context: Context) {
            val notificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val serviceChannel = NotificationChannel(
                ACTIVITIES_NOTIFICATION_CHANNEL_ID,
                context.resources.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH,
            )
            notificationManager.createNotificationChannel(serviceChannel)
        }

        private fun createNotificationChannel(context: Context) {
            val notificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val serviceChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                context.resources.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT,
            )
            notificationManager.createNotificationChannel(serviceChannel)
        }

        /**
         * Must run before any notify call, since on Android 8 and later a notification posted to a
         * missing channel is not shown. Recreating an existing channel keeps its original
         * importance, so calling this again only refreshes the name.
         */
        fun createAllChannels(context: Context){
            createStopperNotificationChannel(context)
            createActivitiesNotificationChannel(context)
            createNotificationChannel(context)
        }

        fun notifyStopper(context: Context, habitType: HabitType, displayString: String) {

            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every stopper
            // notification. Tapping it brings MainActivity forward instead of stacking a new copy.
            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val notificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Ongoing keeps the stopper from being swiped away. The id is fixed, so each call
            // updates the single notification instead of adding another, and
            // cancelStopperNotification removes it.
            val notification: Notification =
                NotificationCompat.Builder(context, STOPPER_NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentTitle(habitType.name)
                    .setContentText(displayString)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .build()

            notificationManager.notify(STOPPER_NOTIFICATION_ID, notification)
        }

        fun cancelStopperNotification(context: Context) {
            val notificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(STOPPER_NOTIFICATION_ID)
        }

        fun scheduleHabitNotification(
            habit: Habit,
            context: Context,
            habitType: HabitType,
            id: Int
        ) {
            val alarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, NotificationReceiver::class.java)
            // The receiver posts the reminder under this id. The same value is the request code
            // below, so each habit keeps its own alarm.
            intent.putExtra("notificationId", id)
            // A non-null activityType is what tells NotificationReceiver this is a habit reminder
            // rather than the daily one.
            intent.putExtra("activityType", habit.name ?: habitType.name)
            intent.putExtra(
                "time",
                habit.startTime.getTimeString()
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            val pendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    id,
                    intent,
                    // Rescheduling an edited habit replaces the extras, so the name and time shown
                    // are the new ones.
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            val time = habit.startTime
            // Without the exact-alarm permission no alarm is set, and the method returns without
            // reporting it.
            if (alarmManager.canScheduleExactAlarms()) {
                // The alarm is exact and allowed while idle, so it fires at the start time even in
                // Doze. RTC_WAKEUP reads startTime as wall-clock time.
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    time.timeInMillis,
                    pendingIntent
                )
            }
        }

        fun cancelHabitNotification(
            habit: Habit,
            context: Context,
            habitType: HabitType
        ) {
            val alarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Alarm matching compares the request code and the intent's target but not its extras.
            // Cancelling therefore finds the alarm only when habit.id equals the id given to
            // scheduleHabitNotification. A null habit.id throws.
            val intent = Intent(context, NotificationReceiver::class.java)
            intent.putExtra("notificationId", habit.id)
            intent.putExtra("activityType", habit.name ?: habitType.name)
            intent.putExtra(
                "time",
                habit.startTime.getTimeString()
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            val pendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    habit.id!!,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            alarmManager.cancel(pendingIntent)
        }

        fun scheduleNotification(context: Context, calendar: Calendar) {
            // Works on a copy so the caller's calendar is not shifted. Asked for 08:00 at 09:30,
            // the first alarm fires tomorrow at 08:00.
            val dateTimeIfAfterNow = calendar.clone() as Calendar
            if (Calendar.getInstance().after(calendar)) {
                dateTimeIfAfterNow.add(Calendar.DAY_OF_MONTH, 1)
            }

            val alarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, NotificationReceiver::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // No extras are set, so the receiver shows the general reminder. NOTIFICATION_ID as
            // the request code keeps this alarm apart from habit alarms.
            val pendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    NOTIFICATION_ID,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            // Repeats every 86,400,000 ms, one day. Since Android 4.4 repeating alarms are
            // inexact, so delivery can drift from the set time.
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                dateTimeIfAfterNow.timeInMillis,
                24 * 60 * 60 * 1000L,
                pendingIntent
            )
        }

        fun cancelNotification(context: Context) {
            val alarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, NotificationReceiver::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Must use the same request code and receiver class as scheduleNotification so the
            // system finds the repeating alarm to cancel.
            val pendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    NOTIFICATION_ID,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            alarmManager.cancel(pendingIntent)
        }
    }
}

/**
 * This is private, so NotificationReceiver spells out the same string literally, and the two must
 * stay equal.
 */
private const val ACTIVITIES_NOTIFICATION_CHANNEL_ID = "activities_channel_id"

// Habit reminders use the habit's id (1 and up), so the fixed ids stay below 1
internal const val STOPPER_NOTIFICATION_ID = -1

private const val STOPPER_NOTIFICATION_CHANNEL_ID = "stopper_channel_id"

/**
 * Serves as the daily alarm's request code and as the id the receiver posts it under, so each
 * day's reminder replaces the previous one.
 */
internal const val NOTIFICATION_ID = -2

private const val NOTIFICATION_CHANNEL_ID = "general_notifications_channel_id"
