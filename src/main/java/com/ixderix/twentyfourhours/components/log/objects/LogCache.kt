/*
 * Pairs a fixed type id with an experience count that can be changed.
 */
package com.ixderix.twentyfourhours.components.log.objects

data class LogCache(
    val typeId: Int,
    var experience: Int,
)
