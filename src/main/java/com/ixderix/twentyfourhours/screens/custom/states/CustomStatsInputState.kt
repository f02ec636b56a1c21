package com.ixderix.twentyfourhours.screens.custom.states

import com.ixderix.twentyfourhours.database.objects.HabitType

/**
 * The input state for items used to create a custom stat.
 *
 * @property statType The type of stat currently being created
 * @property types The types of habits to choose from
 * @property names The names of habits to choose from
 */
data class CustomStatsInputState(
    val statType: CustomStatType? = null,
    val types: List<HabitType> = listOf(),
    val names: List<String> = listOf(),
    val firstType: HabitType? = null,
    val secondType: HabitType? = null,
    val name: String? = null,
    val isErrorStat: Boolean = false,
    val isErrorTypes: Boolean = false,
    val isErrorName: Boolean = false,
    val isLoading: Boolean = true
)
