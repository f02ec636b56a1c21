/*
 * Renders the body of the add-habit bottom sheet from the state of HabitDialogViewModel. On first
 * composition it sends the given calendar to the view model. While habit types exist, pager
 * buttons and a two-page content pager share one pager state and the view model's event handler;
 * otherwise it shows a prompt to add types first. Whenever the state is marked blocked, an alert
 * about habit time over 24 hours is drawn over the content. When the content goes away while the
 * sheet was shown, the dialog is cleared and the caller is notified.
 */
package com.ixderix.twentyfourhours.screens.home.dialogs

import android.icu.util.Calendar
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.home.dialogs.components.DialogContentPager
import com.ixderix.twentyfourhours.screens.home.dialogs.components.PagerButtons
import com.ixderix.twentyfourhours.screens.home.events.HabitDialogEvent
import com.ixderix.twentyfourhours.screens.home.viewmodels.HabitDialogViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddHabitInputStructure(
    habitDialogViewModel: HabitDialogViewModel = hiltViewModel(),
    calendarState: Calendar? = null,
    onDismiss: () -> Unit,
    sheetState: SheetState
) {
    // Because the effect sits inside this branch, its onDispose also fires when currentValue turns
    // Hidden while this composable is still composed, not only when the composable itself leaves.
    if (sheetState.currentValue != SheetValue.Hidden) {
        // Clear the dialog and notify the caller once the sheet content leaves composition
        DisposableEffect(Unit) {
            onDispose {
                habitDialogViewModel.onEvent(HabitDialogEvent.ClearDialog)
                onDismiss()
            }
        }
    }

    // Both PagerButtons and DialogContentPager receive this one state, so moving pages from the
    // buttons changes what the pager shows.
    val pagerState = rememberPagerState(pageCount = { 2 })
    val habitState by habitDialogViewModel.state.collectAsState()
    // A bound method reference, so every child sends its events straight to the same view model.
    val onEvent = habitDialogViewModel::onEvent
    
    var hasLoadedHabitsOfDay by remember { mutableStateOf(false) }

    // Keyed on Unit, this runs once each time the composable enters composition; a later change to
    // calendarState is not sent again.
    LaunchedEffect(Unit) {
        onEvent(HabitDialogEvent.SetCalendarState(calendarState))
        hasLoadedHabitsOfDay = true
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .navigationBarsPadding()
            .animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With no habit types the pager is never shown. The button only calls onDismiss; clearing
        // the dialog is left to the effect above.
        if (habitState.types.isEmpty()) {
            Text(
                text = stringResource(id = R.string.add_habit_types_before_adding_habits),
                style = MaterialTheme.typography.headlineSmall
            )

            TextButton(
                onClick = { onDismiss() }
            ) {
                Text(text = stringResource(id = R.string.got_it))
            }
        } else {
            PagerButtons(
                state = habitState,
                onEvent = onEvent,
                pagerState = pagerState,
                dismissDialog = onDismiss
            )

            DialogContentPager(
                state = habitState,
                onEvent = onEvent,
                pagerState = pagerState
            )
        }
    }

    // Both the outside tap and the button send DismissBlockingDialog, and the alert stays for as
    // long as the view model keeps isBlocked true.
    if (habitState.isBlocked) {
        AlertDialog(
            onDismissRequest = { onEvent(HabitDialogEvent.DismissBlockingDialog) },
            confirmButton = {
                TextButton(
                    onClick = { onEvent(HabitDialogEvent.DismissBlockingDialog) }
                ) {
                    Text(text = stringResource(R.string.got_it))
                }
            },
            title = { Text(text = stringResource(id = R.string.time_of_habits_over_24_hours)) },
            text = { Text(text = stringResource(id = R.string.time_of_habits_over_24_hours_check)) },
        )
    }
}
