/*
 * Sealed log events: showing a Log with a delay modifier, hiding, or removing.
 */
package com.ixderix.twentyfourhours.components.log.events

import com.ixderix.twentyfourhours.components.states.Log

sealed interface LogEvent {
    data class ShowLog(val log: Log, val delayModifier: Int) : LogEvent
    data object HideLog : LogEvent
    data object RemoveLog : LogEvent
}
