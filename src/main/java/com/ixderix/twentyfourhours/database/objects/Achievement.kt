/*
 * Defines the Room row for one achievement. Extension functions on AchievementType supply each
 * kind's fixed target count, localized title and localized description. A new row gets its goal
 * from getGoal when it is constructed. getTitle and getDescription resolve text through a Context
 * when it is shown, so the text follows the device language and is never stored. Every when here
 * is an exhaustive expression over the enum, so adding a constant to AchievementType stops
 * compilation until all three functions handle it.
 */
package com.ixderix.twentyfourhours.database.objects

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.ixderix.twentyfourhours.R

/**
 * Leaving id as null lets Room assign the next key on insert. The ColumnInfo defaults only set the
 * SQL column defaults; the Kotlin defaults apply when objects are constructed in code.
 */
@Entity(tableName = "achievements")
data class Achievement (
    @PrimaryKey(autoGenerate = true) val id: Int? = null,
    val achievementType: AchievementType,
    @ColumnInfo(defaultValue = "0") val progress: Int = 0,
    @ColumnInfo(defaultValue = "0") val goal: Int = achievementType.getGoal(),
    @ColumnInfo(defaultValue = "0") val completed: Boolean = false
)

/**
 * Each level achievement and BreakLimit needs a count of 1. The numbered kinds use the number in
 * their name: Add3Counters gives 3 and Complete50General gives 50.
 */
fun AchievementType.getGoal(): Int {
    return when (this) {
        // Kotlin allows the trailing comma before the arrow in a when branch, and it has no
        // effect.
        AchievementType.FirstLevelUp,
        AchievementType.SecondLevel,
        AchievementType.ThirdLevel,
        AchievementType.FourthLevel,
        AchievementType.FinalLevel,
        AchievementType.BreakLimit,
            -> 1
        AchievementType.Add5Categories,
        AchievementType.Add5Goals,
        AchievementType.Add5Limits,
        AchievementType.Complete5Goals,
            -> 5
        AchievementType.Add3Counters -> 3
        // The General, Hours and Goals families share the tiers 10 and 25. Only General and Hours
        // go on to 50, while Goals starts lower at 5.
        AchievementType.Complete10General,
        AchievementType.Complete10Hours,
        AchievementType.Complete10Goals,
            -> 10
        AchievementType.Complete25General,
        AchievementType.Complete25Hours,
        AchievementType.Complete25Goals,
            -> 25
        AchievementType.Complete50General,
        AchievementType.Complete50Hours
            -> 50
    }
}

/**
 * Looks up one string resource per constant. Passing a Context with a different locale
 * configuration changes the language of the result.
 */
fun AchievementType.getTitle(context: Context): String {
    return when (this) {
        AchievementType.FirstLevelUp -> context.getString(R.string.first_level_up)
        AchievementType.SecondLevel -> context.getString(R.string.second_level_up)
        AchievementType.ThirdLevel -> context.getString(R.string.third_level_up)
        AchievementType.FourthLevel -> context.getString(R.string.fourth_level_up)
        AchievementType.FinalLevel -> context.getString(R.string.final_level)
        AchievementType.Add5Categories -> context.getString(R.string.versatile_categories)
        AchievementType.Add3Counters -> context.getString(R.string.count_your_way)
        AchievementType.Add5Goals -> context.getString(R.string.ambitious_goals)
        AchievementType.Add5Limits -> context.getString(R.string.healthier_limited)
        AchievementType.BreakLimit -> context.getString(R.string.risky_limit)
        AchievementType.Complete10General -> context.getString(R.string.beginner_general_achiever)
        AchievementType.Complete25General -> context.getString(R.string.adept_general_achiever)
        AchievementType.Complete50General -> context.getString(R.string.expert_general_achiever)
        AchievementType.Complete10Hours -> context.getString(R.string.beginner_hour_achiever)
        AchievementType.Complete25Hours -> context.getString(R.string.adept_hour_achiever)
        AchievementType.Complete50Hours -> context.getString(R.string.expert_hour_achiever)
        AchievementType.Complete5Goals -> context.getString(R.string.beginnings_of_success)
        AchievementType.Complete10Goals -> context.getString(R.string.goal_conqueror)
        AchievementType.Complete25Goals -> context.getString(R.string.abundant_success)
    }
}

/**
 * Follows the same mapping as getTitle but returns the longer explanation text. When adding a
 * type, keep this function in step with getTitle and getGoal.
 */
fun AchievementType.getDescription(context: Context): String {
    return when (this) {
        AchievementType.FirstLevelUp ->
            context.getString(R.string.level_up_for_the_first_time)
        AchievementType.SecondLevel ->
            context.getString(R.string.reach_the_second_level_of_a_category)
        AchievementType.ThirdLevel ->
            context.getString(R.string.reach_the_third_level_of_a_category)
        AchievementType.FourthLevel ->
            context.getString(R.string.reach_the_fourth_level_of_a_category)
        AchievementType.FinalLevel ->
            context.getString(R.string.reach_the_final_level_of_a_category)
        AchievementType.Add5Categories ->
            context.getString(R.string.add_5_different_categories)
        AchievementType.Add3Counters ->
            context.getString(R.string.add_3_different_counter_habits)
        AchievementType.Add5Goals ->
            context.getString(R.string.add_5_different_goals)
        AchievementType.Add5Limits ->
            context.getString(R.string.add_5_different_limits)
        AchievementType.BreakLimit ->
            context.getString(R.string.break_a_limit_for_the_first_time)
        AchievementType.Complete10General ->
            context.getString(R.string.complete_10_general_habits)
        AchievementType.Complete25General ->
            context.getString(R.string.complete_25_general_habits)
        AchievementType.Complete50General ->
            context.getString(R.string.complete_50_general_habits)
        AchievementType.Complete10Hours ->
            context.getString(R.string.complete_10_hours_of_habits)
        AchievementType.Complete25Hours ->
            context.getString(R.string.complete_25_hours_of_habits)
        AchievementType.Complete50Hours ->
            context.getString(R.string.complete_50_hours_of_habits)
        AchievementType.Complete5Goals ->
            context.getString(R.string.complete_goals_5_times)
        AchievementType.Complete10Goals ->
            context.getString(R.string.complete_goals_10_times)
        AchievementType.Complete25Goals ->
            context.getString(R.string.complete_goals_25_times)
    }
}
