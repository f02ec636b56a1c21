/*
 * Immutable help screen state: the selected HelpRow (null when none) and an openScreen flag
 * defaulting to false; use copy() to change it.
 */
package com.ixderix.twentyfourhours.screens.help.objects

data class HelpScreenState(
    val helpRow: HelpRow? = null,
    val openScreen: Boolean = false
)
