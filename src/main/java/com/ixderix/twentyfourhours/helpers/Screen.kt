/*
 * Defines a closed set of singleton destinations, each carrying a fixed route string; because the
 * class is sealed, a when over Screen can list every object without an else branch.
 */
package com.ixderix.twentyfourhours.helpers

/**
 * A class which data classes are used for navigation throughout the application
 */
sealed class Screen(val route: String) {
    data object Home : Screen("Home")
    data object GetStarted : Screen("Get Started")
    data object Dashboard : Screen("Dashboard")
    data object Settings : Screen("Settings")
    data object HelpRow : Screen("Help Row")
    data object Type : Screen("Type")
    data object Ambition : Screen("Ambition")
    data object Types : Screen("Types")
    data object Achievements : Screen("Achievements")
    data object Help : Screen("Help")
    /**
     * The route here is Custom, not the object's name.
     */
    data object CustomStats : Screen("Custom")
    data object Premium : Screen("premium")
    data object TypeScreens : Screen("Type Screens")
    data object HelpScreens : Screen("Help Screens")
}
