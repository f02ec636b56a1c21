/*
 * Mirrors Ambition with every field defaulted, so Kotlin emits a no-argument constructor, and
 * keeps the date as a map that convertToEntity reads.
 */
package com.ixderix.twentyfourhours.database.objects

data class AmbitionJson(
    val id: Int? = null,
    val habitTypeId: Int = 0,
    val connectedHabitId: Int? = null,
    val name: String = "",
    val timeSpan: TimeSpan = TimeSpan.Daily,
    val ambitionType: AmbitionType = AmbitionType.General,
    val isLimit: Boolean = false,
    val isDetermined: Boolean = false,
    val repetitive: Boolean = false,
    var date: HashMap<String, Any>? = null,
    var currentProgress: Float = 0f,
    var reached: Boolean = false,
    var expired: Boolean = false,
    val quantity: Float = 0f,
    var experience: Int = 0
)
