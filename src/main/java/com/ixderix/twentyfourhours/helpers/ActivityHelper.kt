/*
 * Computes an activity's length in hours from the hour-of-day fractions of its start and end
 * times, which must both be present.
 */
package com.ixderix.twentyfourhours.helpers

import android.icu.util.Calendar
import com.ixderix.twentyfourhours.functions.timeToFloat

class ActivityHelper {
    companion object {
        // Returns total time in float format of an activity
        fun calculateTotalActivityTime(
            startTime: Calendar,
            endTime: Calendar?,
            multiDay: Boolean
        ): Float {
            return when (multiDay) {
                // A multi-day activity adds 24, so 22:00 to 02:00 gives 2 - 22 + 24 = 4.
                true -> endTime!!.timeToFloat() - startTime.timeToFloat() + 24
                else -> endTime!!.timeToFloat() - startTime.timeToFloat()
            }
        }
    }
}
