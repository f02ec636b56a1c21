/*
 * Shows the custom stats screen from two state flows of CustomStatsViewModel, asking the model
 * once to populate itself. While the input state reports loading, a loading animation is shown;
 * after that, the user input and the stat display fade in, with only the input section able to
 * send events back.
 */
package com.ixderix.twentyfourhours.screens.custom

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixderix.twentyfourhours.components.general.LoadingAnimationScreen
import com.ixderix.twentyfourhours.screens.custom.components.CustomStatDisplay
import com.ixderix.twentyfourhours.screens.custom.components.CustomStatUserInput
import com.ixderix.twentyfourhours.screens.custom.events.CustomStatsOnEvent
import com.ixderix.twentyfourhours.screens.custom.viewmodels.CustomStatsViewModel

@Composable
fun CustomStatsScreen(
    model: CustomStatsViewModel = hiltViewModel()
) {
    // Both flows are collected here, so any emission recomposes this screen.
    val inputState by model.inputState.collectAsState()
    val displayState by model.displayState.collectAsState()
    val onEvent = model::onEvent

    // The Unit key makes this run once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { onEvent(CustomStatsOnEvent.PopulateScreen) }
    // This block and the loading block below use the same flag with opposite values, so only one
    // is meant to be visible, apart from overlap while fading.
    AnimatedVisibility(
        visible = !inputState.isLoading,
        enter = fadeIn(animationSpec = tween(1000))
    ) {
        // The column scrolls vertically, so content taller than the screen can still be reached.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The input receives onEvent to report user actions, while the display below only
            // reads its state.
            CustomStatUserInput(inputState, onEvent)
            CustomStatDisplay(displayState)
        }
    }
    // This fades in and out by default, while the content above has a one-second fade-in.
    AnimatedVisibility(
        visible = inputState.isLoading,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        LoadingAnimationScreen()
    }
}
