/*
 * Shows an expired-ambition notice in a vertically centred row. Unless the ambition's time span is
 * SpecificDate, it also shows a renew button. Pressing that button sends a RenewAmbition event to
 * onEvent, so the caller decides what renewal does.
 */
package com.ixderix.twentyfourhours.screens.ambitions.screen.components

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.objects.AmbitionWithType
import com.ixderix.twentyfourhours.database.objects.TimeSpan
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionScreenEvent

@Composable
fun RenewLayout(
    ambitionWithType: AmbitionWithType,
    onEvent: (AmbitionScreenEvent) -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.your_ambition_has_expired),
            style = MaterialTheme.typography.headlineSmall
        )
        // Ambitions bound to a specific date cannot be renewed
        if (ambitionWithType.ambition.timeSpan != TimeSpan.SpecificDate) {
            TextButton(
                onClick = {
                    onEvent(AmbitionScreenEvent.RenewAmbition(ambitionWithType.ambition))
                }
            ) {
                Text(text = stringResource(id = R.string.renew))
            }
        }
    }
}
