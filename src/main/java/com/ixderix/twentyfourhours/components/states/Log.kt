/*
 * Holds one log entry's message, type and optional color; showLog is its only mutable field.
 */
package com.ixderix.twentyfourhours.components.states

data class Log(
    val message: String,
    val logType: LogType,
    val color: Int? = null,
    var showLog: Boolean = true
)
