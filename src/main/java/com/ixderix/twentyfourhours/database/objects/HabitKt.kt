package com.ixderix.twentyfourhours.database.objects

import com.ixderix.twentyfourhours.database.converters.Converters

/**
 * date and startTime must hold a Long under "timeInMillis": any other number type fails the cast,
 * and the !! throws if conversion yields null.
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
