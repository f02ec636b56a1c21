/*
 * Defines the Room entity for the types table and maps it to and from HabitTypeJson, turning the
 * icon between an ImageVector and a String through a new Converters instance each call; all other
 * fields are copied unchanged both ways.
 */
package com.ixderix.twentyfourhours.database.objects

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.HourglassEmpty
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.ixderix.twentyfourhours.database.converters.Converters

@Entity(tableName = "types")
data class HabitType (
    @PrimaryKey(autoGenerate = true) var habitTypeId: Int? = null,
    var name: String,
    var color: Int,
    var icon: ImageVector,
    var habitScore: Int,
    var experience: Int = 0,
) {
    @Ignore
    constructor() : this(
        name = "",
        color = 0,
        icon = Icons.Outlined.HourglassEmpty,
        habitScore = 0
    )
}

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
