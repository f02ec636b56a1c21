package com.ixderix.twentyfourhours.database.objects

import com.ixderix.twentyfourhours.database.converters.Converters

/**
 * Only icon needs conversion. A round trip keeps the icon only if toIcon and fromIcon agree.
 */
fun HabitTypeJson.convertToEntity(): HabitType {
    return HabitType(
        habitTypeId = habitTypeId,
        name = name,
        color = color,
        icon = Converters().toIcon(icon),
        habitScore = habitScore,
        experience = experience
    )
}

/**
 * The inverse of convertToEntity: fromIcon turns the ImageVector back into its String.
 */
fun HabitType.convertToJson(): HabitTypeJson {
    return HabitTypeJson(
        habitTypeId = habitTypeId,
        name = name,
        color = color,
        icon = Converters().fromIcon(icon),
        habitScore = habitScore,
        experience = experience
    )
}
