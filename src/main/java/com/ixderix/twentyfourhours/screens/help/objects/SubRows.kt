/*
 * Further HelpRow constants that HelpScreenState.helpRow can hold, alongside the other row enums.
 */
package com.ixderix.twentyfourhours.screens.help.objects

enum class SubRows : HelpRow {
    Experience,
    HabitScale,
    HabitName,
    Premium,
    PremiumAchievements
}
