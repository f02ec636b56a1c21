@file:JvmName("AmbitionKt")

package com.ixderix.twentyfourhours.database.objects

import com.ixderix.twentyfourhours.database.converters.Converters

/**
 * A null date map or absent key passes null to toDate; a non-Long value throws ClassCastException.
 */
fun AmbitionJson.convertToEntity(): Ambition {
    return Ambition(
        id,
        habitTypeId,
        connectedHabitId,
        name,
        timeSpan,
        ambitionType,
        isLimit,
        isDetermined,
        repetitive,
        Converters().toDate(date?.get("timeInMillis") as Long?),
        currentProgress,
        reached,
        expired,
        quantity,
        experience
    )
}
