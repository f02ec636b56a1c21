/*
 * Renders the body of a bottom sheet for editing an existing habit, with the form held in a
 * HabitDialogViewModel. While the state has no edited habit, it sends TurnOnEditHabit so the view
 * model loads the given habit into its state. It then passes the calendar state once from a
 * LaunchedEffect. Each input component reads the same state snapshot and sends its changes back
 * through onEvent, so the view model owns the form data. If the content leaves composition while
 * the sheet is not hidden, the dialog state is cleared and onDismiss is called.
 */
package com.ixderix.twentyfourhours.screens.home.dialogs

import androidx.compose.material3.ExperimentalMaterial3Api
import android.icu.util.Calendar
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixderix.twentyfourhours.components.general.HabitTypeMenu
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.helpers.HabitHelper
import com.ixderix.twentyfourhours.screens.home.dialogs.components.AddActivityLayout
import com.ixderix.twentyfourhours.screens.home.dialogs.components.AddGeneralLayout
import com.ixderix.twentyfourhours.screens.home.dialogs.components.EditDialogButtons
import com.ixderix.twentyfourhours.screens.home.dialogs.components.HabitKind
import com.ixderix.twentyfourhours.screens.home.dialogs.components.NameField
import com.ixderix.twentyfourhours.screens.home.dialogs.components.RepetitiveSwitch
import com.ixderix.twentyfourhours.screens.home.events.HabitDialogEvent
import com.ixderix.twentyfourhours.screens.home.viewmodels.HabitDialogViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditHabitInputStructure(
    habitDialogViewModel: HabitDialogViewModel = hiltViewModel(),
    habitWithType: HabitWithType,
    onDismiss: () -> Unit,
    sheetState: SheetState,
    calendarState: Calendar?,
) {
    val state by habitDialogViewModel.state.collectAsState()
    val onEvent = habitDialogViewModel::onEvent

    // This check runs on every recomposition, not just once. The event is sent only while
    // editedHabit is null, so it stops repeating once the view model stores the habit.
    if (state.editedHabit == null) {
        onEvent(HabitDialogEvent.TurnOnEditHabit(habitWithType))
    }

    // The effect is registered only if the sheet was not hidden during this composition. Its
    // onDispose then resets the view model's dialog state and reports the dismissal, in that
    // order.
    if (sheetState.currentValue != SheetValue.Hidden) {
        DisposableEffect(Unit) {
            onDispose {
                habitDialogViewModel.onEvent(HabitDialogEvent.ClearDialog)
                onDismiss()
            }
        }
    }

    var hasLoadedHabitsOfDay by remember {
        mutableStateOf(false)
    }

    // Keyed on Unit, this runs once each time the content enters composition, so a later change to
    // calendarState is not sent again.
    LaunchedEffect(Unit) {
        onEvent(HabitDialogEvent.SetCalendarState(calendarState))
        hasLoadedHabitsOfDay = true
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .navigationBarsPadding()
            .animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // These buttons receive onDismiss directly; ClearDialog is sent only by the dispose
        // handler above.
        EditDialogButtons(state = state, onEvent = onEvent, dismissDialog = onDismiss)

        NameField(state = state, onEvent = onEvent)

        // The menu's selection callback is wrapped in a SetSelectedTypeHabit event, because the
        // menu does not take the view model's onEvent.
        HabitTypeMenu(
            types = state.types,
            type = state.selectedHabitType,
            onEvent = {
                onEvent(HabitDialogEvent.SetSelectedTypeHabit(it))
            }
        )

        HabitKind(state = state, onEvent = onEvent)

        // Only the General and Activity kinds add extra fields; any other value shows nothing
        // here.
        when (state.habitKind) {
            HabitHelper.HabitKind.General -> AddGeneralLayout(state = state, onEvent = onEvent)
            HabitHelper.HabitKind.Activity -> AddActivityLayout(state = state, onEvent = onEvent)
            else -> {}
        }

        // The repetitive switch is shown for every habit kind.
        RepetitiveSwitch(state = state, onEvent = onEvent)
    }
}
