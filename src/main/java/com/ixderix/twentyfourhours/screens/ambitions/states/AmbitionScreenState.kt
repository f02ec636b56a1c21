/*
 * Holds the immutable state of the ambitions screen: the full ambition list, separate goal and
 * limit lists, an optional filtered list with its filter selections, the habit types, and flags
 * for the menu and the info display.
 */
package com.ixderix.twentyfourhours.screens.ambitions.states

import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.AmbitionType
import com.ixderix.twentyfourhours.database.objects.AmbitionWithType
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.TimeSpan
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionFilterEvent

/**
 * Every field is a val with a default, so a fresh state is empty and unfiltered, and changes go
 * through copy(); a null filteredAmbitions stays distinct from an empty filtered list.
 */
data class AmbitionScreenState(
    val tabIndex: Int = 0,
    val ambitions: List<AmbitionWithType> = emptyList(),
    val goalList: List<AmbitionWithType> = emptyList(),
    val limitList: List<AmbitionWithType> = emptyList(),
    val filteredAmbitions: List<AmbitionWithType>? = null,
    val filter: AmbitionFilterEvent? = null,
    val types: List<HabitType> = emptyList(),
    val typeFilter: HabitType? = null,
    val timeSpanFilter: TimeSpan? = null,
    val ambitionTypeFilter: AmbitionType? = null,
    val isMenuShowing: Boolean = false,
    val displayInfo: Boolean = false,
    val displayedAmbition: Ambition? = null
)
