/*
 * Draws the centre of the home chart: a clock reading, then one of two animated sections, chosen
 * by whether state holds a current habit type. When a habit type is set, its icon and name appear
 * in its colour, followed by either StopperDisplay or StopEarlyButton, depending on
 * state.isStopperActive. When none is set, StopperButton and a Stopper explanation button appear.
 * Each stopper component gets the same state and onEvent callback, so user actions travel back to
 * the caller as ChartEvent values.
 */
package com.ixderix.twentyfourhours.screens.home.chart.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.functions.format
import com.ixderix.twentyfourhours.screens.help.components.ExplanationButton
import com.ixderix.twentyfourhours.screens.help.objects.UnexplainedRows
import com.ixderix.twentyfourhours.screens.home.events.ChartEvent
import com.ixderix.twentyfourhours.screens.home.states.ChartState

@Composable
fun CenterDisplay(hours: Int, minutes: Int, onEvent: (ChartEvent) -> Unit, state: ChartState) {
    // The clock text shares this colour, so it matches the active habit. It falls back to the
    // theme primary colour when no habit type is set.
    val color = if (state.currentHabitType != null) Color(
        state.currentHabitType.color
    ) else MaterialTheme.colorScheme.primary
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        //TIME
        Text(
            text = "${format(hours)}:${format(minutes)}",
            color = color,
            style = MaterialTheme.typography.headlineLarge
        )
        //STOPPER ACTIVE
        AnimatedVisibility(visible = state.currentHabitType != null) {
            // AnimatedVisibility keeps drawing its content while the exit animation runs, after
            // currentHabitType has already turned null. This re-check skips the content in that
            // case and lets the non-null accesses below compile.
            if (state.currentHabitType != null) {
                // A habit type can be set while isStopperActive is false. In that case
                // StopEarlyButton is shown in place of StopperDisplay.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    //CURRENT HABIT ICON
                    Icon(
                        imageVector = state.currentHabitType.icon,
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                        tint = Color(state.currentHabitType.color)
                    )
                    //CURRENT HABIT NAME
                    Text(
                        text = state.currentHabitType.name,
                        color = Color(state.currentHabitType.color),
                        style = MaterialTheme.typography.headlineMedium,
                    )
                    //STOPPER DURATION OR STOPPER END BUTTON
                    if (state.isStopperActive) {
                        //STOPPER DURATION
                        StopperDisplay(state, onEvent)

                    } else {
                        //STOPPER END BUTTON
                        StopEarlyButton(state, onEvent)
                    }
                }
            }
        }
        //NO STOPPER ACTIVE
        AnimatedVisibility(visible = state.currentHabitType == null) {
            // This condition is the opposite of the one above, so only one section is settled on
            // screen. Both can show briefly while one exits and the other enters.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                StopperButton(onEvent, state)
                //STOPPER EXPLANATION BUTTON
                ExplanationButton(UnexplainedRows.Stopper)
            }
        }
    }
}
