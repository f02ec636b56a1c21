/*
 * Holds one snapshot of a habit dialog: entered values, lookup lists, validation flags and edit
 * context, all read-only except name. As a data class, new states come from copy(), and equality
 * compares every field.
 */
package com.ixderix.twentyfourhours.screens.home.states

import android.icu.util.Calendar
import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.helpers.HabitHelper

/**
 * Every field has a default, so HabitDialogState() is a complete starting state with
 * isLoadingRecommendations already true. The error flags are nullable, so null stays distinct from
 * false. copy() is shallow, so the mutable Calendar values are shared between copies.
 */
data class HabitDialogState(
    val calendarState: Calendar? = null,
    var name: String? = null,
    val habitKind: HabitHelper.HabitKind = HabitHelper.HabitKind.General,
    val types: List<HabitType> = listOf(),
    val habitsOfToday: List<Habit> = listOf(),
    val limits: List<Ambition> = listOf(),
    val recommendations: List<HabitWithType> = listOf(),
    val date: Calendar? = null,
    val experience: Int? = null,
    val startTime: Calendar? = null,
    val endTime: Calendar? = null,
    val selectedHabitType: HabitType? = null,
    val isColliding: Boolean = false,
    val isErrorName: Boolean? = null,
    val isErrorStartTime: Boolean? = null,
    val isErrorEndTime: Boolean? = null,
    val isLimited: Boolean = false,
    val isBlocked: Boolean = false,
    val editMode: Boolean = false,
    val editedHabit: HabitWithType? = null,
    val completed: Boolean? = null,
    val repetitive: Boolean = false,
    val daysOfRepeat: List<Int> = listOf(),
    val isLoadingRecommendations: Boolean = true
)
