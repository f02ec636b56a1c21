/*
 * Draws the dashboard statistics panel from a DashboardStatsState and sends pie-chart and button
 * events to the view model's onEvent. When the second list of groupedHabits is empty, the content
 * is blurred and a headline message is laid over it. Otherwise a progress indicator shows until
 * isDoneLoading is true. Then the summary, the pie chart with its type buttons, and a comparison
 * row appear with staggered animations. Screen width and orientation decide the chart size.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.custom.charts.components.UsedTypesPieChart
import com.ixderix.twentyfourhours.screens.dashboardnew.components.chart.ChartStatRow
import com.ixderix.twentyfourhours.screens.dashboardnew.components.chart.ChartTypeButtons
import com.ixderix.twentyfourhours.screens.dashboardnew.states.DashboardStatsState
import com.ixderix.twentyfourhours.screens.dashboardnew.viewmodels.DashboardStatsViewModel

@Composable
fun StatsLayout(
    state: DashboardStatsState,
    dashboardStatsViewModel: DashboardStatsViewModel
) {
    // This one flag drives both the blur and the overlay headline, so the two always switch
    // together.
    val noHabitsUsed = state.groupedHabits.second.isEmpty()
    // The outer Box centres its children. The overlay Text is declared after the inner Box, so it
    // draws on top of the blurred content.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center
    ) {
        // A 6dp blur when empty turns the fallback text below into a soft backdrop behind the
        // headline. At 0dp the content is left sharp.
        Box(
            modifier = Modifier.blur(if (noHabitsUsed) 6.dp else 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            val configuration = LocalConfiguration.current
            // The width threshold depends on orientation. A landscape screen 800dp wide is not a
            // tablet (800 is not above 840), while a portrait screen 700dp wide is one (700 is
            // above 600).
            val isTablet = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                configuration.screenWidthDp > 840
            } else {
                configuration.screenWidthDp > 600
            }
            // This is the same test as noHabitsUsed, so this text only appears under the blur.
            if (state.groupedHabits.second.isEmpty()) {
                Text(
                    text = stringResource(R.string.no_statistics_available),
                    color = MaterialTheme.colorScheme.primary
                )
            } else {
                // The indicator shares the TopStart Box with the Column, so the two overlap rather
                // than stack. It fades out once loading finishes.
                AnimatedVisibility(
                    visible = !state.isDoneLoading,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    CircularProgressIndicator(color = Color.DarkGray)
                }
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The enter durations of 500, 1000 and 1500 ms make the summary, the chart and
                    // the comparison row arrive one after another.
                    AnimatedVisibility(
                        visible = state.isDoneLoading,
                        enter = fadeIn(animationSpec = tween(500)),
                        exit = fadeOut()
                    ) {
                        StatsInfo(state)
                    }
                    AnimatedVisibility(
                        visible = state.isDoneLoading,
                        enter = scaleIn(animationSpec = tween(1000)),
                        exit = shrinkOut()
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Size is in dp, but radius is a plain float. The two are chosen
                            // separately for tablets and phones.
                            UsedTypesPieChart(
                                modifier = Modifier.size(if (isTablet) 400.dp else 300.dp),
                                data = state.groupedHabits.second,
                                onEvent = dashboardStatsViewModel::onEvent,
                                selectedType = state.selectedType,
                                // Smaller on tablets
                                radius = if (isTablet) 200f else 300f
                            )
                            ChartTypeButtons(
                                state = state,
                                onEvent = dashboardStatsViewModel::onEvent
                            )
                        }
                    }
                    // The row needs both a selected type and finished loading.
                    AnimatedVisibility(
                        visible = state.selectedType != null && state.isDoneLoading,
                        enter = fadeIn(animationSpec = tween(1500)),
                        exit = fadeOut()
                    ) {
                        // AnimatedVisibility keeps its content composed while the exit fade runs.
                        // This check stops a now-null selectedType from reaching ChartStatRow
                        // during that fade.
                        if (state.selectedType != null) {
                            ChartStatRow(
                                oldItem =
                                state.groupedHabits.first.find { it.habitType == state.selectedType?.habitType },
                                newItem = state.selectedType
                            )
                        }
                    }
                }
            }
        }
        if (noHabitsUsed) {
            Text(
                text = stringResource(R.string.haven_t_used_any_habits_yet),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.headlineMedium
            )
        }
    }
}
