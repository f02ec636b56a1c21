/*
 * Shows a "Stopper" text button that opens a dialog listing the habit types in the chart state.
 * Picking a type sends ChartEvent.StartStopper with that type to the caller's handler. Whether the
 * dialog is open is held in local remembered state inside StopperButton. ChooseActivityTypeDialog
 * only draws the dialog's surface and forwards the menu's choice.
 */
package com.ixderix.twentyfourhours.screens.home.chart.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.ixderix.twentyfourhours.components.general.HabitTypeMenu
import com.ixderix.twentyfourhours.screens.home.events.ChartEvent
import com.ixderix.twentyfourhours.screens.home.states.ChartState

@Composable
fun StopperButton(
    onEvent: (ChartEvent) -> Unit,
    state: ChartState,
) {
    // Kept with remember, so it survives recomposition but resets to false when StopperButton
    // leaves composition; the button sets it true and dismissal sets it false.
    var activityTypeDialogOpen by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier, verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextButton(
            onClick = { activityTypeDialogOpen = true },
            content = { Text(text = "Stopper", color = MaterialTheme.colorScheme.onBackground) }
        )
    }

    // The dialog is composed only while the flag is true; a dismiss request (back press or tap
    // outside) clears the flag and removes it on the next recomposition.
    if (activityTypeDialogOpen) {
        Dialog(onDismissRequest = { activityTypeDialogOpen = false },
            content = {
                ChooseActivityTypeDialog(state = state, onEvent = onEvent)
            }
        )
    }
}

@Composable
fun ChooseActivityTypeDialog(
    state: ChartState,
    onEvent: (ChartEvent) -> Unit
) {
    // The Box paints the rounded 16dp surface, because Dialog draws no background of its own.
    Box(
        modifier = Modifier.background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The current type is passed as null, and each chosen habit type is wrapped in
            // StartStopper before being forwarded.
            HabitTypeMenu(
                types = state.types,
                type = null,
                onEvent = { habitType ->
                    onEvent(ChartEvent.StartStopper(habitType))
                }
            )
        }
    }
}
