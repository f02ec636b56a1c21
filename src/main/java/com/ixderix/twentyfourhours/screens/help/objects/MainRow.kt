/*
 * Help rows as HelpRow constants, so any of them can be stored in HelpScreenState.helpRow.
 */
package com.ixderix.twentyfourhours.screens.help.objects

enum class MainRow : HelpRow {
    Categories,
    Habits,
    Ambitions,
    VideoTutorials
}
