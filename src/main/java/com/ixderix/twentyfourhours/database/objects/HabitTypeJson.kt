/*
 * Mirrors HabitType with the icon stored as a String and a default on every property.
 */
package com.ixderix.twentyfourhours.database.objects

data class HabitTypeJson (
    var habitTypeId: Int? = null,
    var name: String = "",
    var color: Int = 0,
    var icon: String = "",
    var habitScore: Int = 0,
    var experience: Int = 0
)
