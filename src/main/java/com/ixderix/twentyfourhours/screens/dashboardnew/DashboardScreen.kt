/*
 * Builds the main dashboard: it shows a loading animation, then fades in a scrolling column of
 * dashboard sections fed from DashboardStatsViewModel's state flow. One remembered flag,
 * isVisible, decides which of the two AnimatedVisibility blocks is shown. A launched effect tells
 * the model the screen was entered, waits a second and then flips the flag. Sections that take
 * state.value recompose whenever the flow emits, and events go back through model::onEvent.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.components.general.AdMobBanner
import com.ixderix.twentyfourhours.components.general.LoadingAnimationScreen
import com.ixderix.twentyfourhours.screens.custom.charts.components.OverallUse
import com.ixderix.twentyfourhours.screens.dashboardnew.components.CalendarDisplay
import com.ixderix.twentyfourhours.screens.dashboardnew.components.DashboardAmbitionDisplay
import com.ixderix.twentyfourhours.screens.dashboardnew.components.DashboardWeeklyDisplay
import com.ixderix.twentyfourhours.screens.dashboardnew.components.DateRangeButton
import com.ixderix.twentyfourhours.screens.dashboardnew.components.IntroStrings
import com.ixderix.twentyfourhours.screens.dashboardnew.components.StatsLayout
import com.ixderix.twentyfourhours.screens.dashboardnew.components.news.NewsDisplay
import com.ixderix.twentyfourhours.screens.dashboardnew.viewmodels.DashboardStatsViewModel
import kotlinx.coroutines.delay

/**
 * Shows the dashboard to everyone, and when isPremium is false it also shows two ad banners; the
 * model comes from Hilt unless a caller passes one.
 */
@Composable
fun DashboardScreen(
    model: DashboardStatsViewModel = hiltViewModel(),
    isPremium: Boolean = false
) {

    // Reading state.value inside the composable subscribes it, so each new emission recomposes
    // every section below that uses it.
    val state = model.state.collectAsState()
    // Starts false, so the loading animation appears first; remember keeps it across
    // recompositions but resets it when the screen leaves composition, which replays the delay on
    // return.
    val isVisible = remember { mutableStateOf(false) }

    AnimatedVisibility(
        visible = isVisible.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The padding sits inside the scroll so it scrolls with the content, and
        // animateContentSize smooths height changes when sections grow or shrink.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(state = rememberScrollState())
                .padding(16.dp)
                .animateContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            IntroStrings()
            CalendarDisplay()
            NewsDisplay()


            // The two banners use separate ad unit ids from string resources, and both are dropped
            // for premium users.
            if (!isPremium) AdMobBanner(
                modifier = Modifier
                    .height(80.dp),
                adUnitId = stringResource(id = R.string.second_dashboard_banner)
            )

            DashboardWeeklyDisplay(
                state = state.value,
                onEvent = model::onEvent,
            )

            DateRangeButton(
                state = state.value,
                onEvent = model::onEvent
            )

            // Unlike its neighbours, StatsLayout gets the whole view model rather than just the
            // onEvent callback.
            StatsLayout(
                state = state.value,
                dashboardStatsViewModel = model
            )

            DashboardAmbitionDisplay(
                state = state.value
            )

            // Chart totals come straight from three state fields, so it updates with the same
            // emissions as the sections above.
            OverallUse(
                hours = state.value.hours,
                completed = state.value.completed,
                counters = state.value.counts
            )

            if (!isPremium) AdMobBanner(
                modifier = Modifier
                    .height(80.dp),
                adUnitId = stringResource(id = R.string.stat_screen_banner_id)
            )

            Text(
                text = stringResource(id = R.string.app_ver) + " 2.7.11",
                fontStyle = FontStyle.Italic
            )

        }
    }

    // Uses the negated flag, so while one block fades in the other fades out.
    AnimatedVisibility(
        visible = !isVisible.value,
        content = {
            LoadingAnimationScreen()
        }
    )

    // Reload the statistics on entering the screen, and show the loading animation for a second
    // before revealing the dashboard
    LaunchedEffect(true) {
        // The constant key means this runs once per entry into composition, and the one-second
        // wait starts only after screenEntered returns.
        model.screenEntered()
        delay(1000)
        isVisible.value = true
    }

}
