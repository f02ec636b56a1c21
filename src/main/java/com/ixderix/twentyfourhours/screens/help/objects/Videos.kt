/*
 * Enumerates the help videos and maps each to two string resources through extension functions on
 * Videos: a short label from getString and a longer text from getExplanation. Both take a Context
 * because the resources are resolved at call time.
 */
package com.ixderix.twentyfourhours.screens.help.objects

import android.content.Context
import com.ixderix.twentyfourhours.R

/**
 * Both `when` blocks below list every constant with no else, so a new constant fails to compile
 * until it is added to each.
 */
enum class Videos {
    /**
     * Declaration order sets each constant's ordinal and the order returned by values() and
     * entries.
     */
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

/**
 * Looks the label up through the supplied Context, so it follows that context's locale and
 * configuration; Themes, for instance, resolves R.string.setting_dark_mode_themes.
 */
fun Videos.getString(context: Context): String {
    return when (this) {
        Videos.CategoryAdd -> context.getString(R.string.adding_new_categories)
        Videos.AmbitionAdd -> context.getString(R.string.adding_ambitions)
        Videos.Themes -> context.getString(R.string.setting_dark_mode_themes)
        Videos.Stats -> context.getString(R.string.statistics)
        Videos.Stopper -> context.getString(R.string.using_the_stopper)
        Videos.HabitAddGeneral -> context.getString(R.string.adding_general_habits)
        Videos.HabitAddCounter -> context.getString(R.string.adding_counters)
        Videos.HabitAddActivity -> context.getString(R.string.adding_activities)
        Videos.AmbitionReached -> context.getString(R.string.reaching_ambitions)
    }
}

/**
 * Parallel mapping to a second resource for each constant: Stats gives R.string.stats_video here
 * but R.string.statistics from getString, so each video has two independent entries.
 */
fun Videos.getExplanation(context: Context): String {
    return when (this) {
        Videos.CategoryAdd -> context.getString(R.string.video_category)
        Videos.AmbitionAdd -> context.getString(R.string.ambition_video)
        Videos.Themes -> context.getString(R.string.dark_mode_video)
        Videos.Stats -> context.getString(R.string.stats_video)
        Videos.Stopper -> context.getString(R.string.stopper_video)
        Videos.HabitAddGeneral -> context.getString(R.string.general_video)
        Videos.HabitAddCounter -> context.getString(R.string.counter_video)
        Videos.HabitAddActivity -> context.getString(R.string.add_activity_video)
        Videos.AmbitionReached -> context.getString(R.string.ambition_reached_video)
    }
}
