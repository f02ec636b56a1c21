/*
 * Draws the ambitions screen: a rounded card of three text buttons, then an optional banner, a
 * collapsible filter panel and one of two lists. The first two buttons send SetTabIndex with their
 * position, and the list shown below follows state.tabIndex. The third button instead flips a
 * local filter flag that shows or hides the filter panel. That flag is remembered in this
 * composable, not kept in AmbitionScreenState.
 */
package com.ixderix.twentyfourhours.screens.ambitions.screen.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FilterAlt
import androidx.compose.material.icons.outlined.GolfCourse
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.components.general.AdMobBanner
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionScreenEvent
import com.ixderix.twentyfourhours.screens.ambitions.states.AmbitionScreenState

/**
 * The opt-in is needed because FlowRow belongs to the experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AmbitionTabs(
    state: AmbitionScreenState,
    onEvent: (AmbitionScreenEvent) -> Unit,
    isPremium: Boolean
){
    // The order of these pairs matters: position 0 is goals, 1 is limits and 2 is filters, and the
    // click handler and list choice below rely on these indexes.
    val items = listOf(
        stringResource(R.string.goals) to Icons.Outlined.GolfCourse,
        stringResource(R.string.limits) to Icons.Outlined.WarningAmber,
        stringResource(R.string.filters) to Icons.Outlined.FilterAlt
    )
    // Starts false, so the filter panel is hidden until the filters button is pressed, and only
    // that button changes it.
    var filters by remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // animateContentSize lets the card resize smoothly when its content changes size.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .animateContentSize(),
            shape = RoundedCornerShape(32.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer.copy(0.3f),
                contentColor = MaterialTheme.colorScheme.secondary
            )
        ) {
            // With maxItemsInEachRow = 2, the three buttons wrap into two rows: goals and limits
            // on the first row, filters alone on the second.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalArrangement = Arrangement.SpaceAround,
                maxItemsInEachRow = 2
            ) {
                // A button is highlighted when its index equals state.tabIndex. Pressing filters
                // never changes tabIndex, so its highlight does not show whether the panel is
                // open.
                items.forEachIndexed { index, item ->
                    TextButton(
                        onClick = {
                            // The third tab toggles the filter panel instead of switching lists
                            if (index == 2) filters = !filters
                            else onEvent(AmbitionScreenEvent.SetTabIndex(index))
                        },
                        colors =
                        if (index == state.tabIndex) ButtonDefaults.textButtonColors(
                            containerColor = MaterialTheme.colorScheme.secondary,
                            contentColor = MaterialTheme.colorScheme.secondaryContainer
                        )
                        else ButtonDefaults.textButtonColors(
                            contentColor = MaterialTheme.colorScheme.secondary
                        )
                    ) {
                        TabLabel(item)
                    }
                }
            }
        }
        // Premium users see no banner; others get one whose ad unit id comes from a string
        // resource.
        if (!isPremium) AdMobBanner(adUnitId = stringResource(R.string.ambition_banner))
        AnimatedVisibility(
            visible = filters,
            enter = expandHorizontally(),
            exit = shrinkHorizontally()
        ) {
            // The filter panel gets the same state and event callback as the lists.
            AmbitionFilters(state, onEvent)
        }
        // Any tabIndex other than 0 shows the limits list; for example, tabIndex 1 goes to the
        // else branch.
        if (state.tabIndex == 0) { GoalsListDisplay(state = state, onEvent = onEvent) }
        else { LimitsListDisplay(state = state, onEvent = onEvent) }
    }
}
