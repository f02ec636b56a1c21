/*
 * Draws the bottom navigation row of a paged ambition dialog, with Back on the left and either
 * Next or Save on the right. Next appears on pages 0 and 1, and Save appears from page 2 onward.
 * Back and Next change pages by launching animated scrolls on the PagerState in a scope tied to
 * this composition. Next is enabled only when the fields in AmbitionDialogState that the current
 * page needs are set, and Save hands off to the event handler.
 */
package com.ixderix.twentyfourhours.screens.ambitions.dialogs.components

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.platform.LocalFocusManager

import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionDialogEvent
import com.ixderix.twentyfourhours.screens.ambitions.states.AmbitionDialogState

import kotlinx.coroutines.launch

@Composable
fun AmbitionPagerButtons(
    state: AmbitionDialogState,
    onEvent: (AmbitionDialogEvent) -> Unit,
    pagerState: PagerState,
    onDismiss: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextButton(
            onClick = {
                coroutineScope.launch {
                    // Checking again inside the coroutine keeps the target at 0 or above, even if
                    // the page has changed since the button was enabled.
                    if (pagerState.currentPage != 0) {
                        pagerState.animateScrollToPage(pagerState.currentPage - 1)
                    }
                }
            },
            enabled = pagerState.currentPage > 0
        ) {
            Text(text = "Back")
        }

        // The weighted spacer takes up the free width, which pushes the right-hand button to the
        // far end of the row.
        Spacer(modifier = Modifier.weight(1f))

        if (pagerState.currentPage < 2) {
            // For example, on page 0 with a name but a null selectedType, Next stays disabled.
            // Page 1 checks only ambitionType.
            TextButton(
                onClick = {
                    focusManager.clearFocus()
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                },
                enabled = (pagerState.currentPage == 0 && state.name != null && state.selectedType != null) ||
                        (pagerState.currentPage == 1 && state.ambitionType != null)
            ) {
                Text(text = "Next")
            }
        } else {
            // onDismiss is sent inside the event, so the handler decides whether and when the
            // dialog closes.
            TextButton(
                onClick = {
                    onEvent(AmbitionDialogEvent.SaveAmbition(onDismiss))
                    focusManager.clearFocus()
                }
            ) {
                Text(text = "Save")
            }
        }
    }
}
