/*
 * Lays out the three-step form of the ambition dialog as a pager, where the page index picks which
 * group of field composables to draw. Every field reads the shared AmbitionDialogState and reports
 * edits by sending AmbitionDialogEvent values through onEvent, so the state owner updates the
 * state and the pager recomposes. The caller supplies getCounters, and only the counter picker on
 * the last page uses it.
 */
package com.ixderix.twentyfourhours.screens.ambitions.dialogs.components

import androidx.compose.animation.AnimatedVisibility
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
import com.ixderix.twentyfourhours.database.objects.AmbitionType
import com.ixderix.twentyfourhours.database.objects.CounterHabitWithType
import com.ixderix.twentyfourhours.database.objects.TimeSpan
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionDialogEvent
import com.ixderix.twentyfourhours.screens.ambitions.states.AmbitionDialogState

import kotlinx.coroutines.flow.Flow

/**
 * Wizard-style body of the ambition dialog. The caller owns pagerState and its page count, so it
 * decides which of the three pages below can be reached. Swiping is off: pages change only through
 * the Back and Next buttons, which check each page's required fields.
 */
@Composable
fun AmbitionDialogPager(
    state: AmbitionDialogState,
    onEvent: (AmbitionDialogEvent) -> Unit,
    pagerState: PagerState,
    getCounters: (Int) -> Flow<List<CounterHabitWithType>>
) {
    // With userScrollEnabled false, the pager changes pages only when pagerState is scrolled from
    // code.
    HorizontalPager(
        state = pagerState,
        userScrollEnabled = false
    ) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Here it is the page index, and any index other than 0, 1 or 2 leaves the column
            // empty.
            when (it) {
                0 -> {
                    NameField(state, onEvent)
                    IsLimit(state, onEvent)
                    IsRepetitive(state, onEvent)

                    // The menu does not change state itself; each choice is wrapped in a SetType
                    // event.
                    HabitTypeMenu(
                        types = state.types,
                        type = state.selectedType,
                        onEvent = { type -> onEvent(AmbitionDialogEvent.SetType(type)) }
                    )
                    // IsDetermined shows only while isLimit is true, and it fades in and out.
                    AnimatedVisibility(
                        visible = state.isLimit,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        IsDetermined(state, onEvent)
                    }
                }

                1 -> {
                    BetterAmbitionTypeMenu(state, onEvent)
                }

                2 -> {
                    TimeSpan(state, onEvent)
                    // No enter or exit is given here, so the Column-scope defaults apply, which
                    // fade and also expand or shrink the row.
                    AnimatedVisibility(visible = state.timeSpan == TimeSpan.SpecificDate) {
                        ChooseDate(state, onEvent)
                    }
                    ChooseQuantity(state, onEvent)
                    // The connection toggle shows only for Counter ambitions.
                    AnimatedVisibility(
                        visible = state.ambitionType == AmbitionType.Counter,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        IsConnected(state, onEvent)
                    }
                    // This visibility follows isConnected alone and is not also tied to the
                    // Counter type checked above.
                    AnimatedVisibility(
                        visible = state.isConnected,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        // getCounters is passed through unchanged, and ChooseCounter decides which
                        // Int to call it with.
                        ChooseCounter(
                            state = state,
                            onEvent = onEvent,
                            getCounters = getCounters
                        )
                    }
                }
            }
        }
    }
}
