/*
 * Defines the closed set of actions the ambitions screen can send, each case carrying only the
 * data it acts on; because the interface is sealed, a when over it can cover every case without an
 * else branch.
 */
package com.ixderix.twentyfourhours.screens.ambitions.events

import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.AmbitionType
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.TimeSpan

sealed interface AmbitionScreenEvent {
    /**
     * Actions without a payload are data objects, so each is one shared instance with a readable
     * toString.
     */
    data object CloseDialog: AmbitionScreenEvent
    data object CloseMenu: AmbitionScreenEvent
    data class SetTimeSpan(val timeSpan: TimeSpan): AmbitionScreenEvent
    data class SetAmbitionType(val ambitionType: AmbitionType): AmbitionScreenEvent
    data class SetType(val habitType: HabitType): AmbitionScreenEvent
    data class DisplayInfo(val ambition: Ambition): AmbitionScreenEvent
    /**
     * The index is passed through as given; nothing here checks its range.
     */
    data class SetTabIndex(val index: Int): AmbitionScreenEvent
    data class SetFilter(val filter: AmbitionFilterEvent): AmbitionScreenEvent
    data object ClearFilter: AmbitionScreenEvent
    data class RenewAmbition(val ambition: Ambition): AmbitionScreenEvent
    data class DuplicateAmbition(val ambition: Ambition): AmbitionScreenEvent
    data class DeleteAmbition(val ambition: Ambition): AmbitionScreenEvent
}
