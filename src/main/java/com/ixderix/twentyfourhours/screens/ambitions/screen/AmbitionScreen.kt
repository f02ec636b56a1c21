/*
 * Entry point of the ambitions screen. It gets its view model from Hilt, collects the state and
 * hands the state, the event handler and the premium flag to the tabs.
 */
package com.ixderix.twentyfourhours.screens.ambitions.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixderix.twentyfourhours.screens.ambitions.screen.components.AmbitionTabs
import com.ixderix.twentyfourhours.screens.ambitions.viewmodels.AmbitionViewModel

@Composable
fun AmbitionScreen(isPremium: Boolean, model: AmbitionViewModel = hiltViewModel()) {
    // collectAsState recomposes the screen each time the view model emits a new state.
    val state by model.state.collectAsState()
    AmbitionTabs(state, model::onEvent, isPremium)
}
