/*
 * Plain counterpart of Count that stores its date as a map, turned into a Count by convertToEntity
 * using the timeInMillis entry.
 */
package com.ixderix.twentyfourhours.database.objects

import java.util.HashMap

data class CountJson(
    var id: Int? = null,
    var experience: Int = 0,
    val date: HashMap<String, Any>? = null,
    val parentHabitId: Int? = null
)
