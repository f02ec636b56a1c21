/*
 * Shows one icon button per entry of the second component of state.groupedHabits, laid out in a
 * full-width, horizontally scrolling row. Tapping a button sends StatsOnEvent.SelectMonthlyType
 * with that entry to onEvent. The highlight comes only from comparing each entry with
 * state.selectedType, and this composable keeps no state of its own, so the highlight moves only
 * when the caller passes new state.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components.chart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.screens.dashboardnew.events.StatsOnEvent
import com.ixderix.twentyfourhours.screens.dashboardnew.states.DashboardStatsState

@Composable
fun ChartTypeButtons(
    state: DashboardStatsState,
    onEvent: (StatsOnEvent) -> Unit
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An empty list gives an empty row; each entry's habitType supplies both the icon and the
        // number passed to Color.
        items(state.groupedHabits.second) { type ->
            FilledTonalButton(
                onClick = {
                    onEvent(StatsOnEvent.SelectMonthlyType(type))
                },
                modifier = Modifier.padding(4.dp),
                // The selected type gets a tinted background, the others a tinted content color
                colors = if (state.selectedType != type) {
                    ButtonDefaults.filledTonalButtonColors(
                        contentColor = Color(type.habitType.color),
                    )
                } else {
                    ButtonDefaults.filledTonalButtonColors(
                        containerColor = Color(type.habitType.color).copy(alpha = 0.3f),
                    )
                }
            ) {
                // The explicit tint overrides the button's content color, so the icon keeps the
                // habit's full color in both states; with a null contentDescription, screen
                // readers get no label for it.
                Icon(
                    imageVector = type.habitType.icon,
                    contentDescription = null,
                    tint = Color(type.habitType.color),
                )
            }
        }
    }
}
