/*
 * Immutable snapshot of the dialog to show and its inputs; every field defaults to null, so
 * DialogState() means nothing is shown.
 */
package com.ixderix.twentyfourhours.viewmodels

import android.icu.util.Calendar
import com.ixderix.twentyfourhours.database.objects.CounterHabitWithType
import com.ixderix.twentyfourhours.database.objects.HabitWithType

data class DialogState(
    val dialogOptions: DialogOptions? = null,
    val editedHabit: HabitWithType? = null,
    val counterDisplayed: CounterHabitWithType? = null,
    val calendarState: Calendar? = null
)
