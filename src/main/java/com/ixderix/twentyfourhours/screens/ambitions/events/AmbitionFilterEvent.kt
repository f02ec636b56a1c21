/*
 * Each filter option is a payload-free singleton, so only which object is sent identifies the
 * chosen filter.
 */
package com.ixderix.twentyfourhours.screens.ambitions.events

sealed interface AmbitionFilterEvent {
    data object Determined : AmbitionFilterEvent
    data object Expired : AmbitionFilterEvent
    data object Reached : AmbitionFilterEvent
    data object Type : AmbitionFilterEvent
    data object AmbitionType : AmbitionFilterEvent
    data object TimeSpan : AmbitionFilterEvent
}
