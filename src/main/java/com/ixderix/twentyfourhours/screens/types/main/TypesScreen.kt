/*
 * Shows the habit-types screen: a heading with an explanation button, a chart and a list both fed
 * from the view model's state flow, plus a banner ad for non-premium users. Two AnimatedVisibility
 * blocks read one isVisible flag with opposite conditions, so the loading animation appears first
 * and then crossfades with the content over one second. The flag is flipped by a launched effect
 * after the first composition. The list sends user events back to the view model's onEvent and
 * navigates through the given controller.
 */
package com.ixderix.twentyfourhours.screens.types.main

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.components.general.AdMobBanner
import com.ixderix.twentyfourhours.components.general.LoadingAnimationScreen
import com.ixderix.twentyfourhours.screens.help.components.ExplanationButton
import com.ixderix.twentyfourhours.screens.help.objects.MainRow
import com.ixderix.twentyfourhours.screens.types.main.components.ActivityTypeChart
import com.ixderix.twentyfourhours.screens.types.main.components.HabitTypeListDisplay
import com.ixderix.twentyfourhours.screens.types.viewmodels.HabitTypeViewModel
import androidx.compose.runtime.Composable

@Composable
fun TypesScreen(
    habitTypeViewModel: HabitTypeViewModel = hiltViewModel(LocalContext.current as ComponentActivity), navHostController: NavHostController, isPremium : Boolean
) {
    // The chart and the list receive the same collected snapshot and recompose together whenever
    // the flow emits.
    val state by habitTypeViewModel.state.collectAsState()
    // Starts false so the first frame shows the loader, and remember keeps the value across
    // recompositions.
    var isVisible by remember {
        mutableStateOf(false)
    }

    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(animationSpec = tween(1000)),
        exit = fadeOut(animationSpec = tween(1000))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    text = stringResource(R.string.your_habit_types),
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineMedium
                )
                ExplanationButton(MainRow.Categories)

            }
            ActivityTypeChart(state)
            // Premium users never get the banner.
            if (!isPremium){
                AdMobBanner(adUnitId = stringResource(R.string.category_banner))
            }
            // weight(1f) gives the list whatever column height is left after the heading, chart
            // and optional banner.
            HabitTypeListDisplay(
                modifier = Modifier.weight(1f),
                state = state,
                onEvent = habitTypeViewModel::onEvent,
                navHostController = navHostController
            )
        }
    }
    // Shown only while the content is hidden, and both fades last 1000 ms, so the two blocks swap
    // as a crossfade.
    AnimatedVisibility(
        visible = !isVisible,
        enter = fadeIn(animationSpec = tween(1000)),
        exit = fadeOut(animationSpec = tween(1000))
    ) {
        LoadingAnimationScreen()
    }

    // A constant key runs this once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(true) {
        isVisible = true
    }
}
