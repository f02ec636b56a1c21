/*
 * Holds the dialog state in one flow that callers observe read-only; each call below builds the
 * next state by copying the current one, so any field it does not set carries over.
 */
package com.ixderix.twentyfourhours.viewmodels

import android.icu.util.Calendar
import androidx.lifecycle.ViewModel
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class DialogsViewModel @Inject constructor(): ViewModel() {
    private val _currentDialog: MutableStateFlow<DialogState> = MutableStateFlow(DialogState())
    val currentDialog = _currentDialog.asStateFlow()

    /**
     * Changes only dialogOptions; a habit or calendar left by an earlier call stays set.
     */
    fun showDialog(dialog: DialogOptions) {
        _currentDialog.update { it.copy(dialogOptions = dialog) }
    }

    fun showEditDialog(habitWithType: HabitWithType, cal: Calendar? = null) {
        // With cal omitted, calendarState becomes null, so an earlier calendar is not carried into
        // the edit dialog.
        _currentDialog.update { it.copy(dialogOptions = DialogOptions.EditHabit, editedHabit = habitWithType, calendarState = cal) }
    }

    fun showAddCalDialog(cal: Calendar) {
        // editedHabit is kept from the prior state; only the option and the calendar change.
        _currentDialog.update { it.copy(dialogOptions = DialogOptions.Habit, calendarState = cal) }
    }

    fun dismissDialog() {
        // Positional nulls clear all four fields in declaration order, giving the same state as
        // DialogState().
        _currentDialog.update { it.copy(null, null, null, null) }
    }
}
