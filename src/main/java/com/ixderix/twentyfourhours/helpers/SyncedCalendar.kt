/*
 * Mirrors the app's habits into the Android calendar provider. Each habit type gets its own local
 * calendar, and each habit becomes an event in that calendar. A private shared-preferences map,
 * keyed by type id as a string, holds each type's calendar row id: Calendars writes it when it
 * creates or deletes calendars, and Events reads it to pick an event's calendar. Each event is
 * tagged with a "habitId" extended property so it can later be found for update or removal. A
 * type's calendar should exist before habits of that type are added, or the event's calendar id is
 * put as null.
 */
package com.ixderix.twentyfourhours.helpers

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.icu.util.TimeZone
import android.net.Uri
import android.provider.CalendarContract
import android.util.Log
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

class SyncedCalendar {
    companion object {
        // Marks the request as coming from the sync adapter of the given account
        private fun asSyncAdapter(
            uri: Uri, account: String?, accountType: String?
        ): Uri {

            // Callers pass the same "24 Hours" name and local account type that createCalendar
            // stores in the calendar row, so these writes are attributed to that account.
            return uri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType).build()
        }

        /**
         * Returns -1 when no calendar is stored for the type; getCalendarIdByTypeId turns that
         * default into null.
         */
        fun getCalIdFromTypeId(typeId: Int, context: Context): Long {
            val prefs = context.getSharedPreferences("calendar", Context.MODE_PRIVATE)
            return prefs.getLong(typeId.toString(), -1)
        }

        /**
         * Overwrites any earlier id for the type. apply() writes to disk in the background, but
         * the new value is readable through the same preferences at once.
         */
        fun setCalIdToTypeId(calId: Long, typeId: Int, context: Context) {
            val prefs = context.getSharedPreferences("calendar", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putLong(typeId.toString(), calId)
            editor.apply()
        }

        /**
         * Drops every type-to-calendar mapping but deletes no provider rows;
         * removeAllCalendarsForAccount deletes the calendars before calling this.
         */
        fun clearCals(context: Context) {
            context.getSharedPreferences("calendar", Context.MODE_PRIVATE).edit().clear().apply()
        }

        /**
         * Removes only the stored mapping; deleteCalendarByTypeId calls it after the calendar row
         * is deleted.
         */
        fun deleteCal(typeId: Int, context: Context) {
            val prefs = context.getSharedPreferences("calendar", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.remove(typeId.toString())
            editor.apply()
        }

    }

    class Events() {
        companion object {
            /**
             * Inserts the event, then links it to the habit id through an extended property. When
             * endTime is null the event ends at its start, so it has zero length.
             */
            fun addHabit(
                id: Int,
                startTime: Long,
                endTime: Long?,
                title: String,
                typeId: Int,
                applicationContext: Context
            ) {
                val eventCV = ContentValues()
                eventCV.put(CalendarContract.Events.DTSTART, startTime)
                eventCV.put(CalendarContract.Events.DTEND, endTime ?: startTime)
                eventCV.put(CalendarContract.Events.TITLE, title)
                eventCV.put(CalendarContract.Events.DESCRIPTION, "Habit inserted by the app 24 Hours.")
                eventCV.put(
                    CalendarContract.Events.CALENDAR_ID,
                    Calendars.getCalendarIdByTypeId(typeId, applicationContext)
                )
                eventCV.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)

                val eventUri = applicationContext.contentResolver.insert(
                    CalendarContract.Events.CONTENT_URI,
                    eventCV
                )

                if (eventUri != null) {
                    val propertiesValues = ContentValues().apply {
                        // The new event's row id is the last path segment of the returned URI; a
                        // URI ending in /events/42 gives 42.
                        put(CalendarContract.ExtendedProperties.EVENT_ID, eventUri.lastPathSegment?.toLong())
                        put(CalendarContract.ExtendedProperties.NAME, "habitId")
                        put(CalendarContract.ExtendedProperties.VALUE, id.toString())
                    }

                    // Writes to the extended properties table go through the sync-adapter URI,
                    // which the provider requires for that table.
                    applicationContext.contentResolver.insert(
                        asSyncAdapter(
                            CalendarContract.ExtendedProperties.CONTENT_URI,
                            "24 Hours",
                            CalendarContract.ACCOUNT_TYPE_LOCAL
                        ),
                        propertiesValues
                    )
                }

                // A failed insert is only logged; the caller is not told.
                if (eventUri != null) {
                    Log.d("event_calendar", "Success, $eventUri")
                } else {
                    Log.d("event_calendar", "Failed")
                }
            }

            /**
             * Does nothing when no event carries the habit id.
             */
            fun removeHabit(
                applicationContext: Context,
                id: Int
            ) {
                val eventId = findEventIdByCustomId(id, applicationContext)
                if (eventId != null) {
                    val deleteUri: Uri = CalendarContract.Events.CONTENT_URI.buildUpon()
                        .appendPath(eventId.toString())
                        .build()
                    val resolver: ContentResolver = applicationContext.contentResolver
                    resolver.delete(deleteUri, null, null)
                }
            }

            /**
             * A null argument leaves that column unchanged. A non-null typeId moves the event to
             * that type's calendar, and puts null if the type has no stored calendar.
             */
            fun updateHabit(
                id: Int,
                startTime: Long?,
                endTime: Long?,
                title: String?,
                typeId: Int?,
                applicationContext: Context
            ) {
                val eventId = findEventIdByCustomId(id, applicationContext)
                if (eventId != null) {
                    val uri = CalendarContract.Events.CONTENT_URI.buildUpon().appendPath(eventId.toString()).build()
                    val updatedValues = ContentValues().apply {
                        if (startTime != null) {
                            put(CalendarContract.Events.DTSTART, startTime)
                        }
                        // With no new end time, the end moves to the new start time, keeping the
                        // event zero-length; with neither, the end stays as it is.
                        (endTime ?: startTime)?.let { put(CalendarContract.Events.DTEND, it) }
                        if (title != null) {
                            put(CalendarContract.Events.TITLE, title)
                        }
                        if (typeId != null) {
                            put(CalendarContract.Events.CALENDAR_ID, Calendars.getCalendarIdByTypeId(typeId, applicationContext))
                        }
                    }
                    applicationContext.contentResolver.update(uri, updatedValues, null, null)
                }
            }

            /**
             * Finds the event whose "habitId" property equals the given id. If several rows match,
             * only the first returned row's event id is used. It returns null when nothing matches
             * or the query returns no cursor. The use block closes the cursor before the value is
             * returned.
             */
            private fun findEventIdByCustomId(customEventId: Int, applicationContext: Context): Long? {
                val resolver = applicationContext.contentResolver
                val projection = arrayOf(CalendarContract.ExtendedProperties.EVENT_ID)
                val selection = "${CalendarContract.ExtendedProperties.NAME} = ? AND ${CalendarContract.ExtendedProperties.VALUE} = ?"
                val selectionArgs = arrayOf("habitId", customEventId.toString())

                resolver.query(CalendarContract.ExtendedProperties.CONTENT_URI, projection, selection, selectionArgs, null)?.use { cursor ->
                    return if (cursor.moveToFirst()) {
                        cursor.getLong(cursor.getColumnIndex(CalendarContract.ExtendedProperties.EVENT_ID))
                    } else {
                        null
                    }
                }
                return null
            }
        }
    }

    /**
     * Manages one local calendar per habit type, keeping the preference map in step with the
     * provider rows.
     */
    class Calendars {
        companion object {
            /**
             * Creates the calendar as the sync adapter of the "24 Hours" local account, with owner
             * access, in the device's default time zone. It records the new row id under typeId
             * and returns it. It throws RuntimeException when the provider returns no URI.
             */
            fun createCalendar(calendarName: String, color: Int, typeId: Int, applicationContext: Context): Long {
                val values = ContentValues()
                values.put(CalendarContract.Calendars.ACCOUNT_NAME, "24 Hours")
                values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                values.put(CalendarContract.Calendars.NAME, calendarName)
                values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarName)
                values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color(color).toArgb())
                values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
                values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "24 Hours")
                values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
                val uri = CalendarContract.Calendars.CONTENT_URI
                val calUri = asSyncAdapter(uri, "24 Hours", CalendarContract.ACCOUNT_TYPE_LOCAL)

                val calendarUri = applicationContext.contentResolver.insert(calUri, values)
                if (calendarUri == null) {
                    throw RuntimeException("Failed to insert or update calendar")
                } else {
                    // Calling this twice for one type creates a second calendar and replaces the
                    // stored id. The first calendar then has no mapping, and only
                    // removeAllCalendarsForAccount still reaches it.
                    setCalIdToTypeId(calendarUri.lastPathSegment?.toLong()!!, typeId, applicationContext)
                    return calendarUri.lastPathSegment!!.toLong()
                }
            }

            fun getCalendarIdByTypeId(typeId: Int, context: Context): Long? {
                // Maps the -1 default from getCalIdFromTypeId to null, so callers only need a null
                // check.
                return SyncedCalendar.getCalIdFromTypeId(typeId, context).takeIf { it.toInt() != -1 }
            }

            /**
             * Collects the ids of every calendar whose account name matches, whatever its account
             * type. It returns an empty list when the query yields no cursor.
             */
            private fun getCalendarsForAccount(accountName: String, context: Context): List<Long> {
                val calendars = mutableListOf<Long>()
                val projection = arrayOf(CalendarContract.Calendars._ID)
                val selection = "${CalendarContract.Calendars.ACCOUNT_NAME} = ?"
                val selectionArgs = arrayOf(accountName)

                val resolver: ContentResolver = context.contentResolver
                resolver.query(
                    CalendarContract.Calendars.CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    null
                )?.use { cursor ->
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(cursor.getColumnIndex(CalendarContract.Calendars._ID))
                        calendars.add(id)
                    }
                }
                return calendars
            }

            /**
             * Deletes as an ordinary caller rather than through the sync-adapter URI.
             */
            private fun deleteCalendarById(calendarId: Long, context: Context) {
                val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                    .appendPath(calendarId.toString()).build()
                context.contentResolver.delete(uri, null, null)
            }

            /**
             * Does nothing when the type has no stored calendar. Otherwise it deletes the provider
             * row first and then the mapping.
             */
            fun deleteCalendarByTypeId(typeId: Int, context: Context) {
                getCalendarIdByTypeId(typeId, context)?.let {
                    deleteCalendarById(it, context)
                    deleteCal(typeId, context)
                }
            }

            /**
             * Only the display name and color can change here; the NAME column set by
             * createCalendar stays as it was. A null argument leaves its column alone, and nothing
             * happens when the type has no stored calendar.
             */
            fun updateCalendar(calendarName: String?, typeId: Int, color: Int?, applicationContext: Context) {
                val calendarId = getCalendarIdByTypeId(typeId, applicationContext)
                if (calendarId != null) {
                    val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                        .appendPath(calendarId.toString()).build()

                    val updatedValues = ContentValues().apply {
                        if (calendarName != null) {
                            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarName)
                        }
                        if (color != null) {
                            put(CalendarContract.Calendars.CALENDAR_COLOR, Color(color).toArgb())
                        }
                    }

                    applicationContext.contentResolver.update(uri, updatedValues, null, null)
                }
            }

            /**
             * Finds calendars by querying the provider rather than reading the preference map.
             * This also deletes calendars of the account whose mapping was lost, for example after
             * createCalendar ran twice for one type. Every mapping is then cleared.
             */
            fun removeAllCalendarsForAccount(context: Context) {
                val calendarIds = getCalendarsForAccount("24 Hours", context)
                for (id in calendarIds) {
                    deleteCalendarById(id, context)
                }
                clearCals(context)
            }

        }
    }
}
