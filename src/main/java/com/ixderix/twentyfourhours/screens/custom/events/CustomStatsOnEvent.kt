/*
 * Defines the closed set of events the custom statistics screen handles. Being sealed, a `when`
 * over these cases can be exhaustive without an else branch.
 */
package com.ixderix.twentyfourhours.screens.custom.events

import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.screens.custom.states.CustomStatType

sealed interface CustomStatsOnEvent {

    data object PopulateScreen : CustomStatsOnEvent

    data object PopulateStats : CustomStatsOnEvent

    data class ChangeStatType(val customStatType: CustomStatType) : CustomStatsOnEvent

    data class ChooseName(val name: String) : CustomStatsOnEvent

    data class ChooseFirstType(val habitType: HabitType) : CustomStatsOnEvent

    data class ChooseSecondType(val habitType: HabitType) : CustomStatsOnEvent
}
