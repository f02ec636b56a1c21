/*
 * Turns alarms set by NotificationHelper into visible notifications on the activities channel. An
 * intent without an activityType extra is treated as the daily app reminder. One with that extra
 * is a habit reminder, titled with the habit name and showing its start time. Tapping either kind
 * opens MainActivity and dismisses the notification.
 */
package com.ixderix.twentyfourhours.helpers

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.ixderix.twentyfourhours.MainActivity
import com.ixderix.twentyfourhours.R

class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val resultIntent = Intent(context, MainActivity::class.java)
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id defaults to 0 when the extra is missing. It is read only in the habit branch.
        val notificationId = intent?.getIntExtra("notificationId", 0)
        val activityType = intent?.getStringExtra("activityType")
        if (activityType == null) {
            // This literal must match the activities channel id created in NotificationHelper, or
            // the notification is not shown on Android 8 and later.
            val notification = NotificationCompat.Builder(context!!, "activities_channel_id")
                .setContentTitle(context.getString(R.string.your_reminder_to_use_this_app))
                .setContentText(context.getString(R.string.have_you_scheduled_activities_for_today))
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(PendingIntent.getActivity(context, 0,resultIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
            notificationManager.notify(NOTIFICATION_ID, notification.build())
        } else {
            val time = intent.getStringExtra("time")
            val notification = NotificationCompat.Builder(context!!, "activities_channel_id")
                .setContentTitle(activityType)
                .setContentText(context.getString(R.string.is_scheduled_for) + time)
            resultIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            notification.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    0,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
                .setSmallIcon(R.drawable.notification_icon)
                .setAutoCancel(true)
            // Posted under the habit's id, so reminders for different habits stack while a second
            // one for the same habit replaces the first.
            notificationManager.notify(notificationId!!, notification.build())
        }
    }
}
