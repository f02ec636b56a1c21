/*
 * A row with a calendar icon, a label and a switch whose checked state comes from
 * TypeDisplayState.typeCalendarEnabled. Toggling sends EnableCalendar or DisableCalendar, and the
 * switch's shown position waits for the resulting state update.
 */
package com.ixderix.twentyfourhours.screens.types.display.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.types.events.HabitTypeEvent
import com.ixderix.twentyfourhours.screens.types.states.TypeDisplayState

/**
 * The category's synced calendar switch: on enables the category's calendar, off removes it.
 */
@Composable
fun UpcomingEvents(
    modifier: Modifier = Modifier,
    state: TypeDisplayState,
    onEvent: (HabitTypeEvent) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(imageVector = Icons.Outlined.CalendarMonth, contentDescription = null)
        Text(text = stringResource(R.string.sync_with_calendar), modifier = Modifier.padding(8.dp))
        // The weighted spacer takes up the leftover width, which pushes the switch to the row's
        // right edge whatever the label's length.
        Spacer(Modifier.weight(1f))
        // The switch is controlled by the state. Until typeCalendarEnabled changes there, a tap
        // leaves it where it was.
        Switch(
            checked = state.typeCalendarEnabled,
            onCheckedChange = {
                onEvent(if (it) HabitTypeEvent.EnableCalendar else HabitTypeEvent.DisableCalendar)
            }
        )
    }
}
