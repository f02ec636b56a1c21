/*
 * Shows the user's repetitive habits as a scrollable list, or a centered message when there are
 * none. The composable reads a HabitState, prefers its filtered list over the full one, and
 * renders each habit with RepetitiveActivityItem. Item clicks go to the activity-scoped
 * DialogsViewModel.
 */
package com.ixderix.twentyfourhours.screens.home.tabs.components.repetitive

import androidx.activity.ComponentActivity
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.home.states.HabitState
import com.ixderix.twentyfourhours.viewmodels.DialogsViewModel

@Composable
fun RepetitiveActivitiesListDisplay(
    state: HabitState,
    // Scoped to the hosting activity so the dialogs share one view model
    model: DialogsViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {
    // The message appears only when there are no habits and no filter result; a non-null but empty
    // filtered list takes the else branch and shows an empty column instead.
    if (state.repetitiveHabits.isEmpty() && state.filteredRepetitiveHabits == null) {
        Text(
            text = stringResource(R.string.you_don_t_have_repetitive_habits),
            color = MaterialTheme.colorScheme.primary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
    else {
        // A non-null filtered list always wins, even when empty, so an active filter with no
        // matches shows nothing.
        val habits = state.filteredRepetitiveHabits ?: state.repetitiveHabits

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .animateContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            habits.forEach {
                // Each item's click is forwarded to model.showEditDialog.
                RepetitiveActivityItem(habitWithType = it) {
                    model.showEditDialog(it)
                }
            }

            // The 300 dp of trailing space lets the last items scroll well up from the bottom
            // edge.
            Spacer(modifier = Modifier.height(300.dp))
        }
    }
}
