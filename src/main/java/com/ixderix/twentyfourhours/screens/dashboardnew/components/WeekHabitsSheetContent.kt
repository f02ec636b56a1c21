/*
 * Renders one day's sheet from a WeeklyPlanState and the calendar day cal. The view model, dismiss
 * callback and complete-dialog flag are passed through to the add action and the current-habits
 * list. Each section header depends only on whether its own list in state is empty.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components

import android.icu.util.Calendar
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.dashboardnew.states.WeeklyPlanState
import com.ixderix.twentyfourhours.viewmodels.DialogsViewModel

/**
 * The day's sheet: a button to add a habit on cal, the day's planned and used habits, then the
 * relevant repetitive habits, with a fallback text when both lists are empty.
 */
@Composable
internal fun AnimatedVisibilityScope.calendarDisplayContent(state: WeeklyPlanState, dialogsViewModel: DialogsViewModel, cal: Calendar, onDismiss: () -> Unit, isCompleteDialogShown: MutableState<Boolean>) {
    // Stacks the button, headers and lists with 8dp gaps, and keeps them clear of the navigation
    // bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The add dialog is requested for cal before onDismiss closes the sheet.
        FilledTonalButton(
            onClick = WeekHabitsAddCalAction(dialogsViewModel, cal, onDismiss)
        ) {
            Text(text = stringResource(R.string.add_habit_to_day))
        }
        if (state.currentListOfHabits.isNotEmpty()) {
            Text(text = stringResource(R.string.planned_and_used_habits), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.headlineSmall)
        }
        // The current-habits list gets the dialog flag, onDismiss, the view model and cal as well
        // as state.
        LazyColumn(content = CurrentHabitsContent(state, isCompleteDialogShown, onDismiss, dialogsViewModel, cal))
        if (state.relevantRepetitive.isNotEmpty()) {
            Text(text = stringResource(R.string.relevant_repetitive_habits), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.headlineSmall)
        }
        // The repetitive list is built from state alone.
        LazyColumn(content = RelevantRepetitiveContent(state))
        // Shown only when both lists are empty; if either list has items, that list's header
        // appears instead.
        if (state.relevantRepetitive.isEmpty() && state.currentListOfHabits.isEmpty()) {
            Text(text = stringResource(R.string.no_habits_planned_or_relevant), color = MaterialTheme.colorScheme.primary)
        }
    }
}
