package com.ixderix.twentyfourhours.database.objects

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room fills habitType by matching the ambition's habitTypeId to HabitType.id.
 */
data class AmbitionWithType(
    @Embedded val ambition: Ambition,

    @Relation(
        parentColumn = "habitTypeId",
        entityColumn = "id"
    )
    val habitType: HabitType
)
