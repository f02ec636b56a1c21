/*
 * Defines the closed set of habit and counter events for the home screen, each carrying only the
 * data it needs, so that a `when` over HabitEvent can cover every case without an else branch.
 */
package com.ixderix.twentyfourhours.screens.home.events

import android.content.Context
import com.ixderix.twentyfourhours.database.objects.CounterHabit
import com.ixderix.twentyfourhours.database.objects.CounterHabitWithType
import com.ixderix.twentyfourhours.database.objects.HabitWithType

sealed interface HabitEvent {
    /**
     * Holds an Android Context as well as the habit, so this event keeps that Context reachable
     * for as long as the event exists.
     */
    data class CompleteHabit(val habitWithType: HabitWithType, val context: Context): HabitEvent
    data class DeleteCounterHabit(val counterHabit: CounterHabit): HabitEvent
    data class DecreaseCounter(val counterHabitWithType: CounterHabitWithType): HabitEvent
    data class IncreaseCounter(val counterHabitWithType: CounterHabitWithType): HabitEvent
    data class RestartCounter(val counterHabit: CounterHabit): HabitEvent
    data class ShowCounterDialog(val counterHabitWithType: CounterHabitWithType): HabitEvent
    /**
     * Carries no data, so it is one shared instance with a readable toString.
     */
    data object DismissDeterminedDialog: HabitEvent
    data class SetTabIndex(val tabIndex: Int): HabitEvent
    /**
     * `day` is nullable, so null is a valid value here alongside any Int.
     */
    data class SetDayFilter(val day: Int?): HabitEvent
    data object ClearFilter: HabitEvent
    data object LoadRepetitive: HabitEvent
}
