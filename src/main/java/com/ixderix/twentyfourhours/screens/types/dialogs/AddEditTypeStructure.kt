/*
 * Compose dialog body for creating or editing a habit type, driven entirely by the view model's
 * state flow. Every child receives the current state, and the choosers also receive the view
 * model's event handler, so edits go through events and come back as new state. Saving hands the
 * dismiss callback to the view model, while cancelling closes the dialog directly and then clears
 * the dialog state.
 */
package com.ixderix.twentyfourhours.screens.types.dialogs

import androidx.activity.ComponentActivity
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixderix.twentyfourhours.dialogs.general.DialogChoiceButtons
import com.ixderix.twentyfourhours.findActivity
import com.ixderix.twentyfourhours.screens.types.dialogs.components.ChooseColor
import com.ixderix.twentyfourhours.screens.types.dialogs.components.ChooseIcon
import com.ixderix.twentyfourhours.screens.types.dialogs.components.ChooseName
import com.ixderix.twentyfourhours.screens.types.dialogs.components.HabitScale
import com.ixderix.twentyfourhours.screens.types.dialogs.components.HabitTypeIndicator
import com.ixderix.twentyfourhours.screens.types.events.HabitTypeEvent
import com.ixderix.twentyfourhours.screens.types.states.HabitTypeState
import com.ixderix.twentyfourhours.screens.types.viewmodels.HabitTypeViewModel

/**
 * Dialog body for adding or editing a habit type. The default view model is the hosting
 * activity's, found behind the sheet window's wrapped context.
 */
@Composable
fun AddEditTypeStructure(
    // Shared with the hosting activity so the dialog sees the same state as the screen.
    typeViewModel: HabitTypeViewModel = hiltViewModel(LocalContext.current.findActivity() as ComponentActivity),
    onDismiss: () -> Unit
) {
    // Delegated collection recomposes the dialog whenever the view model emits a new state.
    val state by typeViewModel.state.collectAsState()

    // animateContentSize smooths the height change when the scale section appears or disappears.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .navigationBarsPadding()
            .animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Save passes onDismiss inside the event instead of calling it here, so closing after a
        // save is left to the view model. Cancel dismisses first and then sends ClearDialog, so
        // the next opening starts from reset state.
        DialogChoiceButtons(
            onClickPositive = {
                typeViewModel.onEvent(HabitTypeEvent.SaveHabitType(onDismiss))
            },
            onClickNegative = {
                onDismiss()
                typeViewModel.onEvent(HabitTypeEvent.ClearDialog)
            }
        )

        // The indicator is built from the same state as the choosers, so it reflects each change
        // as it happens.
        HabitTypeIndicator(0.75f, state)

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ChooseColor(state, typeViewModel::onEvent)
            // The weighted spacer takes the row's leftover width, pushing the icon chooser to the
            // far edge.
            Spacer(Modifier.weight(1f))
            ChooseIcon(state, typeViewModel::onEvent)
        }

        ChooseName(Modifier.fillMaxWidth(), state, typeViewModel::onEvent)

        // A null edited habit type marks add mode.
        if (state.editedHabitType == null) {
            HorizontalDivider(Modifier.fillMaxWidth())

            // This should only be seen when we add a new type, not edit.
            HabitScale(state, typeViewModel::onEvent)
        }
    }
}
