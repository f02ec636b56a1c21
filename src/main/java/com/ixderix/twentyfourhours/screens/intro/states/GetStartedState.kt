/*
 * Holds the get-started screen's state: whether the sign-in menu is expanded.
 */
package com.ixderix.twentyfourhours.screens.intro.states

data class GetStartedState(
    val isSignInMenuExpanded: Boolean = false,
)
