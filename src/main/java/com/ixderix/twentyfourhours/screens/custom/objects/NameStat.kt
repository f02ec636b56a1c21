/*
 * Pairs a name string with the CategoryStat figures it labels.
 */
package com.ixderix.twentyfourhours.screens.custom.objects

data class NameStat(
    val name: String,
    val categoryStat: CategoryStat
)
