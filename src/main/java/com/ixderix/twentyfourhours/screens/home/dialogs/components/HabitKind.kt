/*
 * Lets the user pick a habit kind in the dialog from a row of circle buttons, one per kind.
 * HabitKind builds the list of kind and label pairs from the state. Each KindRadioButton shows
 * itself as selected when its kind equals state.habitKind and sends a SetKind event on click. The
 * selection changes only when that event comes back as new state.
 */
package com.ixderix.twentyfourhours.screens.home.dialogs.components

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.components.general.CircleButton
import com.ixderix.twentyfourhours.helpers.HabitHelper
import com.ixderix.twentyfourhours.screens.home.events.HabitDialogEvent
import com.ixderix.twentyfourhours.screens.home.states.HabitDialogState

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun HabitKind(
    state: HabitDialogState,
    onEvent: (HabitDialogEvent) -> Unit,
) {
    // The list is mutable so Counter can be appended conditionally; its order is the display
    // order.
    val items = mutableListOf(
        HabitHelper.HabitKind.General to stringResource(R.string.general),
        HabitHelper.HabitKind.Activity to stringResource(R.string.activity)
    )

    // Counter habits can only be created fresh, not from edit mode or the calendar
    if (!state.editMode && state.calendarState == null)
        items.add(HabitHelper.HabitKind.Counter to stringResource(R.string.counter))

    // With at most three kinds, a limit of three items per row allows all of them to share one
    // evenly spaced row.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalArrangement = Arrangement.SpaceAround,
        maxItemsInEachRow = 3
    ) {
        items.forEach {
            KindRadioButton(
                text = it.second,
                kind = it.first,
                state = state,
                onEvent = onEvent
            )
        }
    }
}

@Composable
private fun KindRadioButton(
    text: String,
    kind: HabitHelper.HabitKind,
    state: HabitDialogState,
    onEvent: (HabitDialogEvent) -> Unit
) {
    // Selection is derived from the state on each recomposition rather than held locally.
    val selected = state.habitKind == kind
    CircleButton(
        text = text,
        icon = HabitHelper.getIcon(kind),
        onClick = { onEvent(HabitDialogEvent.SetKind(kind)) },
        isSelected = selected
    )
}
