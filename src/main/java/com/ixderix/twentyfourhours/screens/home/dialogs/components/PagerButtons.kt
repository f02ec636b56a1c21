/*
 * Draws the footer row of a paged habit dialog, with a back button, an experience preview once a
 * habit type is chosen, and Next on the first page or Save on any later page. Page changes run as
 * animated scrolls in a composition-scoped coroutine, and saving is handed to onEvent.
 */
package com.ixderix.twentyfourhours.screens.home.dialogs.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.home.events.HabitDialogEvent
import com.ixderix.twentyfourhours.screens.home.states.HabitDialogState
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PagerButtons(
    state: HabitDialogState,
    onEvent: (HabitDialogEvent) -> Unit,
    pagerState: PagerState,
    dismissDialog: () -> Unit,
) {
    // This scope is cancelled when the row leaves composition, which stops any page animation
    // still running.
    val coroutineScope = rememberCoroutineScope()
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextButton(
            onClick = {
                coroutineScope.launch {
                    // This re-checks the page inside the coroutine, so a click on page 0 never
                    // scrolls to page -1.
                    if (pagerState.currentPage != 0) pagerState.animateScrollToPage(pagerState.currentPage - 1)
                }
            },
            enabled = pagerState.currentPage > 0
        ) {
            Text(stringResource(R.string.back))
        }

        // Paired with the spacer below, this centers ExperienceGain and still pushes the right
        // button to the edge when nothing is selected.
        Spacer(Modifier.weight(1f))

        if (state.selectedHabitType != null) {
            ExperienceGain(state = state)
        }

        Spacer(Modifier.weight(1f))

        if (pagerState.currentPage < 1) {
            TextButton(
                onClick = {
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                },
                enabled = state.selectedHabitType != null
            ) {
                Text(stringResource(R.string.next))
            }
        } else {
            TextButton(
                onClick = { onEvent(HabitDialogEvent.SaveHabit(dismissDialog)) }
            ) {
                Text(stringResource(R.string.save))
            }
        }
    }
}
