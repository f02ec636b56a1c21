/*
 * Immutable state for the shown logs and cached logs, with visibility, a delay modifier defaulting
 * to 1, and nullable ambition and streak results.
 */
package com.ixderix.twentyfourhours.components.states

import com.ixderix.twentyfourhours.components.log.objects.LogCache

data class LogState(
    val logs: List<Log> = emptyList(),
    val logCache: List<LogCache> = emptyList(),
    val isVisible: Boolean = false,
    val delayModifier: Int = 1,

    val ambitionIdsReached: List<Int>? = null,
    val streaksMade: Int? = null
)
