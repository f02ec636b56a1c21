/*
 * Shows the ambitions screen's limits as a scrolling list, or a themed message when none match. It
 * prefers state.filteredAmbitions over state.ambitions and keeps only entries whose ambition has
 * isLimit set. Each row is an AmbitionItem sharing the caller's onEvent, so row actions go back to
 * the state owner.
 */
package com.ixderix.twentyfourhours.screens.ambitions.screen.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionScreenEvent
import com.ixderix.twentyfourhours.screens.ambitions.states.AmbitionScreenState

@Composable
fun LimitsListDisplay(
    state: AmbitionScreenState,
    onEvent: (AmbitionScreenEvent) -> Unit
) {

    // A non-null but empty filteredAmbitions still wins over the full list, so an empty filter
    // result shows the no-limits message.
    val displayedAmbitions = (state.filteredAmbitions ?: state.ambitions).filter { it.ambition.isLimit }

    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        if (displayedAmbitions.isNotEmpty()) {
            LazyColumn {
                items(items = displayedAmbitions) {
                    // A row is expanded only when its ambition equals state.displayedAmbition and
                    // state.displayInfo is true.
                    AmbitionItem(ambitionWithType = it, onEvent = onEvent, isExpanded = state.displayedAmbition == it.ambition && state.displayInfo)
                }
            }
            Spacer(modifier = Modifier.height(300.dp))
        } else {
            Text(
                text = stringResource(R.string.you_don_t_have_any_limits),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.primary
            )
        }
    }
}
