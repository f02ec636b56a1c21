package com.ixderix.twentyfourhours.database.objects

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room fills habitType by matching the ambition's habitTypeId to HabitType.habitTypeId.
 */
data class AmbitionWithType(
    @Embedded val ambition: Ambition,

    @Relation(
        parentColumn = "habitTypeId",
        entityColumn = "habitTypeId"
    )
    val habitType: HabitType
)
