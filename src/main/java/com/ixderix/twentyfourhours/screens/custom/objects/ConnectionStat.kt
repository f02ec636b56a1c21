/*
 * Wraps a single integer count as a data class value.
 */
package com.ixderix.twentyfourhours.screens.custom.objects

data class ConnectionStat(
    val amount: Int
)
