/*
 * Shows the details of one habit type. A loading animation plays while the habit type view model
 * is still loading, then a cross-fade reveals the content: a header that shrinks as the body
 * scrolls, an upcoming-events card, experience, totals and the unique-names list with its subtype
 * dialog. Both view models are shared across the activity and read as state, and user actions go
 * back through habitTypeViewModel.onEvent. The scroll position feeds a derived scale, which the
 * header uses in animated form and the bottom spacer uses directly.
 */
package com.ixderix.twentyfourhours.screens.types.display

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixderix.twentyfourhours.components.general.DefaultCard
import com.ixderix.twentyfourhours.components.general.LoadingAnimationScreen
import com.ixderix.twentyfourhours.screens.custom.charts.components.OverallUse
import com.ixderix.twentyfourhours.screens.types.display.components.ExperienceOfType
import com.ixderix.twentyfourhours.screens.types.display.components.SubTypeDialog
import com.ixderix.twentyfourhours.screens.types.display.components.TypeDisplay
import com.ixderix.twentyfourhours.screens.types.display.components.UniqueNames
import com.ixderix.twentyfourhours.screens.types.display.components.UpcomingEvents
import com.ixderix.twentyfourhours.screens.types.events.HabitTypeEvent
import com.ixderix.twentyfourhours.screens.types.viewmodels.HabitTypeViewModel
import com.ixderix.twentyfourhours.viewmodels.preferences.PreferencesViewModel

// View models are scoped to the hosting activity
@Composable
fun TypeScreen(
    preferencesViewModel: PreferencesViewModel =
        hiltViewModel(LocalContext.current as ComponentActivity),
    habitTypeViewModel: HabitTypeViewModel =
        hiltViewModel(LocalContext.current as ComponentActivity)
) {
    // The preferences state decides whether the calendar card is shown.
    val preferencesState by preferencesViewModel.state.collectAsState()
    // Supplies the loading flag, the displayed type, the totals and the unique names, and
    // recomposes the screen whenever any of them changes.
    val typeDisplayState by habitTypeViewModel.displayedTypeState.collectAsState()

    // Leaving the screen stops a load still under way; a configuration change keeps it.
    val activity = LocalContext.current as ComponentActivity
    // With Unit as its key, the effect is set up once when the screen enters composition, and its
    // dispose block runs once when the screen leaves.
    DisposableEffect(Unit) {
        onDispose {
            // During rotation and other configuration changes, the activity and its view models
            // survive, so sending CloseScreen then would cut off a load the recreated screen still
            // needs.
            if (!activity.isChangingConfigurations) {
                habitTypeViewModel.onEvent(HabitTypeEvent.CloseScreen)
            }
        }
    }

    // This one scroll state is shared by the scrolling inner Column and the scale calculation, so
    // the header's size follows how far the body has scrolled.
    val scrollState = rememberScrollState()

    // Shrinks the header while scrolling, never below 60%
    val scale by remember {
        // derivedStateOf reruns only when the scroll value or maximum changes, and it notifies
        // readers only when the scale actually differs. When the value is above zero, the maximum
        // is also above zero, so the division is defined. For example, with a maximum of 1000, a
        // value of 250 gives 0.75, and a value of 500 gives 0.5, which is clamped to 0.6.
        derivedStateOf {
            if (scrollState.value > 0) {
                var calculatedScale =
                    (scrollState.maxValue - scrollState.value).toFloat() / scrollState.maxValue
                when {
                    calculatedScale < 0.6f -> {
                        calculatedScale = 0.6f
                    }

                    scrollState.value == scrollState.maxValue -> {
                        calculatedScale = 0.6f
                    }
                }

                calculatedScale
            } else {
                // At the top of the scroll the header is drawn at full size.
                1f
            }
        }
    }

    // Eases between successive scale values so the header resizes smoothly instead of jumping with
    // each scroll step.
    val scaleAnimation by animateFloatAsState(
        targetValue = scale,
        label = ""
    )

    // Loading Screen
    AnimatedVisibility(visible = typeDisplayState.isLoading, enter = fadeIn(), exit = fadeOut()) {
        LoadingAnimationScreen()
    }

    // Together with the loading block above, this cross-fades between the two views based on the
    // single isLoading flag.
    AnimatedVisibility(
        visible = !typeDisplayState.isLoading,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header sits outside the scrolling Column, so it stays pinned and only changes
            // size.
            TypeDisplay(scaleAnimation = scaleAnimation, type = typeDisplayState.displayedType)

            Column(
                modifier = Modifier.verticalScroll(scrollState),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Calendar Card
                if (preferencesState.isPremium && preferencesState.syncedCalendar) {
                    DefaultCard(
                        modifier = Modifier.padding(8.dp),
                        onClick = {}
                    ) {
                        UpcomingEvents(
                            state = typeDisplayState,
                            onEvent = habitTypeViewModel::onEvent
                        )
                    }
                }

                //Experience
                ExperienceOfType(experience = typeDisplayState.displayedType!!.experience)

                // Numbers
                OverallUse(
                    modifier = Modifier.padding(16.dp),
                    hours = typeDisplayState.totalHours,
                    completed = typeDisplayState.totalCompleted,
                    counters = typeDisplayState.totalCounts
                )

                // The subtype dialog is composed only together with the names list, and both read
                // the same state and send to the same event handler.
                if (typeDisplayState.uniqueNames.isNotEmpty()) {
                    // Unique Names
                    UniqueNames(
                        state = typeDisplayState,
                        onEvent = habitTypeViewModel::onEvent
                    )

                    SubTypeDialog(state = typeDisplayState, onEvent = habitTypeViewModel::onEvent)
                }

                // Spacer
                if (scrollState.value > 0) {
                    // Uses the raw scale rather than the animated one. At the minimum scale of
                    // 0.6, the spacer is 256 × 0.4 = 102.4 dp tall, and at a scale of 0.75 it is
                    // 64 dp.
                    Spacer(modifier = Modifier.height(256.dp * (1f - scale)))
                }
            }
        }
    }
}
