/*
 * Defines the closed set of events a habit dialog can send, each a data class carrying its payload
 * or a data object with none. Because the interface is sealed, a `when` over these events can
 * cover every case without an `else` branch.
 */
package com.ixderix.twentyfourhours.screens.home.events

import android.icu.util.Calendar
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.helpers.HabitHelper

sealed interface HabitDialogEvent {
    data class SaveHabit(val dismissDialog: () -> Unit) : HabitDialogEvent
    /**
     * The calendar is nullable, so this event can also carry no calendar at all.
     */
    data class SetCalendarState(val calendar: Calendar?) : HabitDialogEvent
    data class SetName(val name: String) : HabitDialogEvent
    data class SetKind(val kind: HabitHelper.HabitKind) : HabitDialogEvent
    data class SetSelectedTypeHabit(val habitType: HabitType) : HabitDialogEvent
    data class SetStartTime(val startTime: Calendar) : HabitDialogEvent
    data class SetEndTime(val endTime: Calendar) : HabitDialogEvent
    data class AddDayOfRepeat(val index: Int) : HabitDialogEvent
    data class RemoveDayOfRepeat(val index: Int) : HabitDialogEvent
    data class SetRepetitive(val isRepetitive: Boolean) : HabitDialogEvent
    data object FullWeekRepeat : HabitDialogEvent
    data object ClearDialog : HabitDialogEvent
    /**
     * Data class equality compares the lambda by reference, so two such events are equal only when
     * they hold the same callback object.
     */
    data class DeleteHabit(val dismissDialog: () -> Unit, val removeExperience: Boolean) : HabitDialogEvent
    data class SetRecommendation(val habitWithType: HabitWithType) : HabitDialogEvent
    data object CalculateExperience : HabitDialogEvent
    data class TurnOnEditHabit(val habitWithType: HabitWithType) : HabitDialogEvent
    data object DismissBlockingDialog : HabitDialogEvent
}
