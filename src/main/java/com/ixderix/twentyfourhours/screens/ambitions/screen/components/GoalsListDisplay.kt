/*
 * Renders the ambition screen's goals as a vertically scrolling, centred column, drawing each goal
 * with AmbitionItem and handing it the same event callback, or one themed message when there are
 * no goals. Goals are the entries whose ambition has isLimit set to false.
 */
package com.ixderix.twentyfourhours.screens.ambitions.screen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
fun GoalsListDisplay(
    state: AmbitionScreenState,
    onEvent: (AmbitionScreenEvent) -> Unit,
){
    // filteredAmbitions is used whenever it is non-null, even if empty, so a filter with no
    // matches shows the empty message instead of falling back to the full ambitions list.
    val goalList = (state.filteredAmbitions ?: state.ambitions).filter { !it.ambition.isLimit }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        if(goalList.isNotEmpty()) {
            // At most one item is expanded: the one whose ambition equals displayedAmbition, and
            // only while displayInfo is true.
            goalList.forEach { goalWithType ->
                AmbitionItem(
                    ambitionWithType = goalWithType,
                    onEvent = onEvent,
                    isExpanded = state.displayedAmbition == goalWithType.ambition
                            && state.displayInfo,
                )
            }

            // Adds 300dp of scrollable room below the last item, so it can be scrolled up away
            // from the bottom edge.
            Spacer(modifier = Modifier.height(300.dp))
        } else {
            Text(
                text = stringResource(R.string.you_don_t_have_any_goals),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
