package com.ixderix.twentyfourhours.screens.help.objects

/**
 * Both `when` blocks in VideosKt.kt list every constant with no else, so a new constant fails to
 * compile until it is added to each.
 */
enum class Videos {
    CategoryAdd,
    HabitAddActivity,
    HabitAddGeneral,
    HabitAddCounter,
    AmbitionAdd,
    AmbitionReached,
    Themes,
    Stats,
    Stopper
}
