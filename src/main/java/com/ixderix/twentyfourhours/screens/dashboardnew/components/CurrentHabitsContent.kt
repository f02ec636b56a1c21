/*
 * Renders the weekly plan's current habits as rows of a lazy list; the object is itself a function
 * over LazyListScope, so a caller can pass it wherever a list-building lambda is expected. A row's
 * completion event only sets the shared completion-dialog flag to true. A click first calls
 * onDismiss and then asks DialogsViewModel to open the edit dialog for that habit with the given
 * calendar.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components

import android.icu.util.Calendar
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.ixderix.twentyfourhours.screens.dashboardnew.states.WeeklyPlanState
import com.ixderix.twentyfourhours.screens.home.tabs.components.habit.ActivityHabitItem
import com.ixderix.twentyfourhours.screens.home.tabs.components.habit.GeneralHabitItem
import com.ixderix.twentyfourhours.viewmodels.DialogsViewModel

class CurrentHabitsContent(
    private val state: WeeklyPlanState,
    private val isCompleteDialogShown: MutableState<Boolean>,
    private val onDismiss: () -> Unit,
    private val dialogsViewModel: DialogsViewModel,
    private val calendar: Calendar
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val currentListOfHabits = state.currentListOfHabits
        // The list is read from the state once per invoke and each row indexes into that captured
        // list, so an empty list adds no rows.
        lazyColumn.items(currentListOfHabits.size) { index ->
            val item = currentListOfHabits[index]
            // Habits without an end time are general habits, the rest are timed activities
            if (item.habit.endTime == null) GeneralHabitItem(
                habitWithType = item,
                onEvent = { isCompleteDialogShown.value = true },
                onClick = {
                    onDismiss()
                    dialogsViewModel.showEditDialog(item, calendar)
                }
            )
            else ActivityHabitItem(
                habitWithType = item,
                onEvent = { isCompleteDialogShown.value = true },
                onClick = {
                    onDismiss()
                    dialogsViewModel.showEditDialog(item, calendar)
                }
            )
        }
    }
}
