/*
 * Stores a habit as a Room entity whose date and times are Calendar values, and turns those times
 * into a duration string or number. The HabitJson extension builds the entity from a form whose
 * calendar fields are maps that hold a "timeInMillis" entry.
 */
package com.ixderix.twentyfourhours.database.objects

import android.content.Context
import android.icu.util.Calendar
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.converters.Converters
import com.ixderix.twentyfourhours.functions.timeToFloat

@Entity
data class Habit(
    @PrimaryKey(autoGenerate = true) var id: Int? = null,

    var habitTypeId: Int,

    var name: String? = null,

    var experience: Int,

    var amountCompleted: Int = 0,

    var date: Calendar,

    var startTime: Calendar,

    var endTime: Calendar? = null,

    var hourDuration: Float? = null,

    var repetitive: Boolean = false,

    var daysOfRepeat: List<Int>? = null,

    var lastTimeCompleted: Calendar? = null,

    var completed: Boolean = false,

    var multiDay: Boolean = false

) {
    /**
     * Splits the start-to-end span into whole hours and leftover minutes. For example, 150 minutes
     * gives 2 hours and 30 minutes, which takes the else branch. When a count is 1 or less, the
     * last character of the unit resource is dropped.
     */
    fun calculateTotalActivityTimeString(context: Context): String {
        // endTime must be set before this is called; the !! throws on null.
        val timeDifference = endTime!!.timeInMillis - startTime.timeInMillis
        val timeInMinutes = timeDifference / 1000 / 60
        // The % 24 keeps the hour part within 0..23, so any whole days in the span are not shown.
        val timeInHours = timeInMinutes / 60 % 24
        val remainingMinutes = timeInMinutes % 60
        when {
            timeInHours.toInt() == 0 -> {
                return "$remainingMinutes${context.getString(R.string.minute_s)
                    .dropLast(if (remainingMinutes.toInt() > 1) {
                        0
                    } else {
                        1
                    })}"
            }
            remainingMinutes.toInt() == 0 -> {
                return "$timeInHours${context.getString(R.string.hour_s)
                    .dropLast(if (timeInHours > 1) {
                        0
                    } else {
                        1
                    })}"
            }
            else -> {
                return "$timeInHours${context.getString(R.string.hour_s_comma).replace(if (timeInHours > 1) "" else "s", "")}$remainingMinutes${context.getString(R.string.minute_s)
                    .dropLast(if (remainingMinutes.toInt() > 1) 0 else 1)}"
            }
        }
    }

    /**
     * For multiDay habits, 24 is added to the end-minus-start difference from timeToFloat.
     */
    fun calculateTotalActivityTime(): Float {
        if (endTime != null) {
            return if (multiDay) {
                endTime!!.timeToFloat() - startTime.timeToFloat() + 24F
            } else {
                endTime!!.timeToFloat() - startTime.timeToFloat()
            }
        }
        else {
            // A habit with no end time counts as zero duration.
            return 0F
        }
    }
}

/**
 * Each "timeInMillis" value must be a Long or null, or the cast throws. date and startTime must
 * convert to non-null values, or the !! throws.
 */
fun HabitJson.convertToEntity(): Habit {
    return Habit(
        id = id,
        habitTypeId = habitTypeId,
        name = name,
        experience = experience,
        amountCompleted = amountCompleted,
        date = Converters().toDate(date["timeInMillis"] as Long?)!!,
        startTime = Converters().toDate(startTime["timeInMillis"] as Long?)!!,
        endTime = Converters().toDate(endTime?.get("timeInMillis") as Long?),
        hourDuration = hourDuration,
        repetitive = repetitive,
        daysOfRepeat = daysOfRepeat,
        lastTimeCompleted = Converters().toDate(lastTimeCompleted?.get("timeInMillis") as Long?),
        completed = completed,
        multiDay = multiDay
    )
}
