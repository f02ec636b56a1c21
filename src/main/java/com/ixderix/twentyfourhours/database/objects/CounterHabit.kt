/*
 * Room entity for a counter habit linked to a HabitType by a cascading foreign key, together with
 * the conversion of a CountJson into a Count entity.
 */
package com.ixderix.twentyfourhours.database.objects

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.ixderix.twentyfourhours.database.converters.Converters

/**
 * Deleting a HabitType deletes its counter habits, and changing its habitTypeId updates theirs;
 * the index on habitTypeId covers this key.
 */
@Entity(foreignKeys = [
    ForeignKey(HabitType::class,
        parentColumns = ["habitTypeId"],
        childColumns = ["habitTypeId"],
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )
], indices = [Index(value = ["habitTypeId"])])
@TypeConverters(Converters::class)
data class CounterHabit(
    @PrimaryKey(autoGenerate = true) var id: Int? = null,
    @ColumnInfo(name = "habitTypeId") var habitTypeId: Int,
    @ColumnInfo(name = "name") var name: String?,
    @ColumnInfo(name = "subCountsExperience") var subCountsExperience: Int,
    @ColumnInfo(name = "generalExperienceGain") var generalExperienceGain: Int = 0,
    @ColumnInfo(name = "streakAmount") var streakAmount: Int = 0,
) {
    @Ignore
    constructor() : this(habitTypeId = 0, name = null, subCountsExperience = 0)
}

/**
 * The timeInMillis value must be a Long or absent: a null map or missing key passes null to
 * Converters().toDate, and any other type throws ClassCastException.
 */
fun CountJson.convertToEntity() = Count(
    id,
    experience,
    Converters().toDate(date?.get("timeInMillis") as Long?),
    parentHabitId
)
