/*
 * Holds one habit record as a mutable data class whose every property has a default, so it can be
 * built with no arguments; date and times are string-keyed maps.
 */
package com.ixderix.twentyfourhours.database.objects

data class HabitJson (
    var id: Int?=null,
    var habitTypeId: Int = 0,
    var name: String? = null,
    var experience: Int = 0,
    var amountCompleted: Int = 0,

    var date: HashMap<String, Any> = hashMapOf(),
    var startTime: HashMap<String, Any> = hashMapOf(),
    var endTime: HashMap<String, Any>? = null,

    var hourDuration: Float? = null,
    var repetitive: Boolean = false,
    var daysOfRepeat: List<Int>? = null,
    var lastTimeCompleted: HashMap<String, Any>? = null,
    var completed: Boolean = false,
    var multiDay: Boolean = false
)
