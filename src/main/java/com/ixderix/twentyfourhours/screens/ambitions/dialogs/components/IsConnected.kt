/*
 * A row with a label and a switch for the ambition dialog's connected flag. The switch is
 * controlled: it shows state.isConnected and each toggle sends SetConnected with the new value, so
 * it moves only once the dialog state has taken the event.
 */
package com.ixderix.twentyfourhours.screens.ambitions.dialogs.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionDialogEvent
import com.ixderix.twentyfourhours.screens.ambitions.states.AmbitionDialogState

@Composable
fun IsConnected(
    state: AmbitionDialogState,
    onEvent: (AmbitionDialogEvent) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(R.string.connected))
        // The weighted spacer takes all free width, which pushes the switch to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        Switch(
            checked = state.isConnected,
            onCheckedChange = { onEvent(AmbitionDialogEvent.SetConnected(it)) }
        )
    }
}
