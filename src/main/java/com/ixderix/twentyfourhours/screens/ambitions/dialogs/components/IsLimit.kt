/*
 * Offers a choice between "goal" and "limit" for an ambition in the dialog. It holds no state of
 * its own: it reads isLimit from the passed dialog state and reports each tap as a SetIsLimit
 * event. The highlighted button changes only after the caller applies that event and recomposes
 * with the new state.
 */
package com.ixderix.twentyfourhours.screens.ambitions.dialogs.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.GolfCourse
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.components.general.CircleButton
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionDialogEvent
import com.ixderix.twentyfourhours.screens.ambitions.states.AmbitionDialogState

@Composable
fun IsLimit(
    state: AmbitionDialogState,
    onEvent: (AmbitionDialogEvent) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both buttons take isSelected from the same isLimit flag, so exactly one shows as
        // selected at any time. Tapping the button that is already selected still sends its event
        // again.
        CircleButton(
            text = stringResource(R.string.goal),
            icon = Icons.Outlined.GolfCourse,
            onClick = { onEvent(AmbitionDialogEvent.SetIsLimit(false)) },
            isSelected = state.isLimit.not()
        )
        CircleButton(
            text = stringResource(R.string.limit),
            icon = Icons.Outlined.WarningAmber,
            onClick = { onEvent(AmbitionDialogEvent.SetIsLimit(true)) },
            isSelected = state.isLimit
        )
    }
}
