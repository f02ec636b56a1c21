/*
 * Pairs an AmbitionFilterEvent with a display name and an isMenu flag.
 */
package com.ixderix.twentyfourhours.screens.ambitions.states

import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionFilterEvent

data class AmbitionFilter(
    val filter: AmbitionFilterEvent,
    val name: String,
    val isMenu: Boolean
)
