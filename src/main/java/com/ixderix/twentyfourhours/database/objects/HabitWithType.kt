/*
 * Room query result that pairs a Habit with the HabitType sharing its habitTypeId value.
 */
package com.ixderix.twentyfourhours.database.objects

import androidx.room.Embedded
import androidx.room.Relation

data class HabitWithType (
    @Embedded val habit: Habit,

    @Relation(
        parentColumn = "habitTypeId",
        entityColumn = "habitTypeId"
    )
    val habitType: HabitType
)
