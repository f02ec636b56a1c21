/*
 * Draws the habit dialog's body as a horizontal pager. Page 0 holds the name field, habit type
 * menu and recommendations, and page 1 holds the kind-specific fields, repetitive switch and limit
 * selector. Every value is read from HabitDialogState, and every user change goes back out as a
 * HabitDialogEvent through onEvent.
 */
package com.ixderix.twentyfourhours.screens.home.dialogs.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.components.general.HabitTypeMenu
import com.ixderix.twentyfourhours.helpers.HabitHelper
import com.ixderix.twentyfourhours.screens.home.events.HabitDialogEvent
import com.ixderix.twentyfourhours.screens.home.states.HabitDialogState

@Composable
fun DialogContentPager(
    state: HabitDialogState,
    onEvent: (HabitDialogEvent) -> Unit,
    pagerState: PagerState
) {
    // The caller's pagerState sets the page count. Any page index other than 0 or 1 renders an
    // empty column, because the when below has no branch for it.
    HorizontalPager(state = pagerState) { page ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            when(page) {
                0 -> {
                    NameField(state, onEvent)
                    HabitTypeMenu(state.types, state.selectedHabitType, {
                        // The menu's callback wraps the chosen type in SetSelectedTypeHabit, so
                        // selection state stays outside this composable.
                        onEvent(HabitDialogEvent.SetSelectedTypeHabit(it))
                    })
                    // Recommendations fade in only while the list is non-empty, and an empty list
                    // hides the block.
                    AnimatedVisibility(
                        visible = state.recommendations.isNotEmpty(),
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        Recommendations(onEvent, state.recommendations)
                    }
                }
                1 -> {
                    HabitKind(state, onEvent)
                    when(state.habitKind) {
                        HabitHelper.HabitKind.General -> {
                            AddGeneralLayout(state, onEvent)
                        }
                        HabitHelper.HabitKind.Activity -> {
                            AddActivityLayout(state, onEvent)
                        }
                        // Counter and any unmatched kind add no extra layout here.
                        HabitHelper.HabitKind.Counter -> {}
                        else -> {}
                    }
                    // The repetitive switch is shown for every kind except Counter.
                    if(state.habitKind != HabitHelper.HabitKind.Counter) {
                        RepetitiveSwitch(state, onEvent)
                    }
                    // The limit selector's visibility follows state.isLimited alone, and it is
                    // passed neither state nor onEvent.
                    AnimatedVisibility(
                        visible = state.isLimited
                    ) {
                        CounterLimitSelector()
                    }
                }
            }
        }
    }
}
