/*
 * Draws a square chart area in which a current-time progress layer and a habit chart are stacked
 * and centered, both reading the same state collected from ChartViewModel. While that state
 * reports the stopper as not loaded, the composable asks the model to load it. Only the progress
 * layer is given the model's event handler, so it is the only child that can send events back.
 */
package com.ixderix.twentyfourhours.screens.home.chart

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixderix.twentyfourhours.screens.home.chart.components.CurrentTimeProgress
import com.ixderix.twentyfourhours.screens.home.chart.components.HabitChart
import com.ixderix.twentyfourhours.screens.home.events.ChartEvent
import com.ixderix.twentyfourhours.screens.home.viewmodels.ChartViewModel

@Composable
fun FullChart(
    // Scoped to the hosting activity so the chart shares its view model
    model: ChartViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
) {
    // Each new value emitted by model.state triggers a recomposition of this function with the
    // updated state.
    val state by model.state.collectAsState()
    // This check runs during composition, so LoadStopper is sent again on every recomposition
    // until hasLoadedStopper becomes true.
    if (!state.hasLoadedStopper) model.onEvent(ChartEvent.LoadStopper)

    Box(
        modifier = Modifier
            .size(256.dp)
            .padding(8.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier.size(256.dp),
            contentAlignment = Alignment.Center
        ) {
            CurrentTimeProgress(
                modifier = Modifier.size(256.dp),
                onEvent = model::onEvent, state = state
            )
            // zIndex(1f) draws the habit chart above the progress layer that shares the same
            // centered box.
            HabitChart(
                modifier = Modifier
                    .size(256.dp)
                    .zIndex(1f),
                state = state
            )
        }
    }
}
