/*
 * Shows a headline saying the ambition was reached, with an optional Duplicate button. A click
 * sends a DuplicateAmbition event carrying this ambition to onEvent, and the caller's handler
 * decides what duplicating does.
 */
package com.ixderix.twentyfourhours.screens.ambitions.screen.components

import androidx.compose.foundation.layout.Arrangement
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
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionScreenEvent

@Composable
fun DuplicateLayout(
    ambitionWithType: AmbitionWithType,
    onEvent: (AmbitionScreenEvent) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(R.string.you_reached_your_ambition), style = MaterialTheme.typography.headlineSmall)
        // Ambitions bound to a specific date can only be duplicated when that date is set
        if (ambitionWithType.ambition.timeSpan != TimeSpan.SpecificDate || ambitionWithType.ambition.date!! > emptyCalendar) {
            TextButton(onClick = { onEvent(AmbitionScreenEvent.DuplicateAmbition(ambitionWithType.ambition)) }) {
                Text(text = stringResource(id = R.string.duplicate))
            }
        }
    }
}
