/*
 * Room query result that loads a CounterHabit with its HabitType, matched on habitTypeId, and
 * every Count whose parentHabitId equals the habit's id.
 */
package com.ixderix.twentyfourhours.database.objects

import androidx.room.Embedded
import androidx.room.Relation

data class CounterHabitWithType(
    @Embedded val counterHabit: CounterHabit,

    @Relation(
        parentColumn = "habitTypeId",
        entityColumn = "habitTypeId"
    )
    val habitType: HabitType,

    @Relation(
        parentColumn = "id",
        entityColumn = "parentHabitId"
    )
    val counts: List<Count>
)
