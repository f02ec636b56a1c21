/*
 * Renders a two-segment toggle inside a card that switches the dashboard stats between a weekly
 * and a monthly date range. Which segment looks selected comes only from state.monthly. Each
 * segment's click just sends StatsOnEvent.ChangeDateRange with its flag to onEvent, so the
 * highlight moves only after the caller updates the state and this recomposes. Exactly one segment
 * is selected at any time, because the two selected values are negations of the same flag.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components

import android.os.Build

import androidx.annotation.RequiresApi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.components.general.DefaultCard
import com.ixderix.twentyfourhours.screens.dashboardnew.events.StatsOnEvent
import com.ixderix.twentyfourhours.screens.dashboardnew.states.DashboardStatsState

/**
 * Callers must run on API 26 or later. The annotation passes that requirement up to every caller.
 */
@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun DateRangeButton(
    state: DashboardStatsState,
    onEvent: (StatsOnEvent) -> Unit
) {
    // The card's own onClick is an empty lambda, so tapping the card outside the segments emits
    // nothing. Only the two segment clicks produce events.
    DefaultCard(onClick = {}) {
        // Both segments use a transparent inactive container, a zero-width transparent border and
        // an 8dp rounded shape. The unselected segment therefore blends into the card, and only
        // the active container colour marks the choice. Tapping the segment that is already
        // selected still sends its event again, with the same flag.
        SingleChoiceSegmentedButtonRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            // Weekly range
            SegmentedButton(
                colors = SegmentedButtonDefaults.colors(
                    inactiveContainerColor = Color.Transparent
                ),
                border = BorderStroke(0.dp, Color.Transparent),
                shape = RoundedCornerShape(
                    size = 8.dp
                ),
                label = {
                    Text(
                        text = "Weekly",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                },
                selected = !state.monthly,
                onClick = {
                    onEvent(StatsOnEvent.ChangeDateRange(false))
                },
            )
            // Monthly range
            SegmentedButton(
                colors = SegmentedButtonDefaults.colors(
                    inactiveContainerColor = Color.Transparent
                ),
                border = BorderStroke(0.dp, Color.Transparent),
                shape = RoundedCornerShape(
                    size = 8.dp
                ),
                label = {
                    Text(
                        text = "Monthly",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                },
                selected = state.monthly,
                onClick = {
                    onEvent(StatsOnEvent.ChangeDateRange(true))
                },
            )
        }
    }
}
