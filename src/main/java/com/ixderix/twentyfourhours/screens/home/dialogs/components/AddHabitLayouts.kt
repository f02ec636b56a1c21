package com.ixderix.twentyfourhours.screens.home.dialogs.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ixderix.twentyfourhours.screens.home.events.HabitDialogEvent
import com.ixderix.twentyfourhours.screens.home.states.HabitDialogState

/**
 * A General habit happens at one point in time, so only its start is chosen.
 */
@Composable
fun AddGeneralLayout(
    state: HabitDialogState,
    onEvent: (HabitDialogEvent) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        StartTimeField(state, onEvent)
    }
}

/**
 * An Activity habit runs from a start to an end.
 */
@Composable
fun AddActivityLayout(
    state: HabitDialogState,
    onEvent: (HabitDialogEvent) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        StartTimeField(state, onEvent)
        EndTimeField(state, onEvent)
    }
}
