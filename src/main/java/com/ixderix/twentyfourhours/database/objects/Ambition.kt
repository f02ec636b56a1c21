/*
 * Defines the Room row for the ambitions table, and converts the map-based AmbitionJson form into
 * it by rebuilding the date from its timeInMillis entry.
 */
package com.ixderix.twentyfourhours.database.objects

import android.icu.util.Calendar
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixderix.twentyfourhours.database.converters.Converters

/**
 * A null id lets Room assign the key on insert; date, progress, reached, expired and experience
 * stay mutable.
 */
@Entity(tableName = "ambitions")
data class Ambition(
    @PrimaryKey(autoGenerate = true) val id: Int? = null,
    val habitTypeId: Int,
    val connectedHabitId: Int? = null,
    val name: String,
    val timeSpan: TimeSpan,
    val ambitionType: AmbitionType,
    val isLimit: Boolean,
    val isDetermined: Boolean = false,
    val repetitive: Boolean,
    var date: Calendar? = null,
    var currentProgress: Float = 0f,
    var reached: Boolean = false,
    var expired: Boolean = false,
    val quantity: Float,
    var experience: Int = 0
)

/**
 * Arguments are positional, so their order must match Ambition's constructor; the date map must
 * hold a Long under timeInMillis, or lack it, giving null.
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
