/*
 * Sealed marker type for help rows: every implementation must sit in this module and package, so a
 * when over HelpRow can be exhaustive.
 */
package com.ixderix.twentyfourhours.screens.help.objects

sealed interface HelpRow
