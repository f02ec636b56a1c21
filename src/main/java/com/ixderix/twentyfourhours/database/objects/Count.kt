/*
 * Room entity holding one experience entry, with an optional date and an indexed parentHabitId
 * that ties it to a habit.
 */
package com.ixderix.twentyfourhours.database.objects

import android.icu.util.Calendar
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Count (
    @PrimaryKey(autoGenerate = true) var id: Int? = null,
    @ColumnInfo(name = "experience") var experience: Int,
    @ColumnInfo(name = "date") val date: Calendar? = null,
    @ColumnInfo(index = true)
    val parentHabitId: Int? = null
)
