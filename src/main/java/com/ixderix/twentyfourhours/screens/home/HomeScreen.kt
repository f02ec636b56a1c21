/*
 * Shows the home screen as a column holding a chart, an optional ad banner, the habit tabs and a
 * limit dialog, faded in over one second. Screen state comes from the shared HabitsViewModel as a
 * flow, and user actions go back to it as HabitEvent values through onEvent. The tabs get the
 * whole state and the same event callback.
 */
package com.ixderix.twentyfourhours.screens.home

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.components.general.AdMobBanner
import com.ixderix.twentyfourhours.screens.home.chart.FullChart
import com.ixderix.twentyfourhours.screens.home.events.HabitEvent
import com.ixderix.twentyfourhours.screens.home.tabs.Tabs
import com.ixderix.twentyfourhours.screens.home.viewmodels.HabitsViewModel

@Composable
fun HomeScreen(
    // Scoped to the hosting activity so the model is shared across screens
    habitsViewModel: HabitsViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
    isPremium: Boolean = false
) {

    // One method reference is passed to the tabs and the dialog, so every event reaches the same
    // model.
    val onEvent = habitsViewModel::onEvent
    // Each new state emitted by the model recomposes this screen.
    val state by habitsViewModel.state.collectAsState()
    val scrollState = rememberScrollState()

    // This runs during composition, not in an effect, so it dispatches again on each recomposition
    // until the model sets hasLoadedRepetitive. When repetitiveHabits is empty, no event is sent.
    if (!state.hasLoadedRepetitive && (state.repetitiveHabits.isNotEmpty())) {
        onEvent(HabitEvent.LoadRepetitive)
    }

    // Starting at false gives AnimatedVisibility a false-to-true change to animate once the effect
    // below runs.
    var isVisible by remember { mutableStateOf(false) }

    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(animationSpec = tween(durationMillis = 1000)),
        exit = fadeOut(animationSpec = tween(durationMillis = 1000))
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            FullChart()

            // isPremium defaults to false, so the banner shows unless the caller passes true.
            if (!isPremium) {
                AdMobBanner(
                    modifier = Modifier
                        .height(60.dp)
                        .padding(6.dp),
                    adUnitId = stringResource(R.string.dashboard_banner_id)
                )
            }

            Tabs(
                state = state,
                onEvent = onEvent
            )

            // Both dismissing and pressing OK send DismissDeterminedDialog. The dialog closes only
            // when the model clears showDeterminedDialog.
            if (state.showDeterminedDialog) {
                AlertDialog(
                    onDismissRequest = {
                        onEvent(HabitEvent.DismissDeterminedDialog)
                    },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                onEvent(HabitEvent.DismissDeterminedDialog)
                            }
                        ) {
                            Text("OK")
                        }
                    },
                    title = { Text("Determined Habits") },
                    text = { Text("You have reached the maximum number of 5 Determined Habits") }
                )
            }
        }
    }


    // The constant key makes this run once when the screen enters composition. The first frame is
    // hidden, so the fade-in plays.
    LaunchedEffect(key1 = true) {
        isVisible = true
    }

}
