/*
 * Draws a month calendar card for the weekly plan: a header with previous and next month buttons
 * around the month name, and a seven-column grid of day cells below it. Data comes from the state
 * flow of WeeklyPlanViewModel, which is collected as Compose state. User actions go back as
 * CalendarOnEvent values through model::onEvent. Tapping a day sends OpenDay and opens a modal
 * bottom sheet for that date. The sheet fades between a spinner and the day's content, can raise a
 * dialog about completing habits, and sends ResetDay when it is dismissed.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components

import android.icu.util.Calendar
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.components.general.DefaultCard
import com.ixderix.twentyfourhours.functions.monthFormat
import com.ixderix.twentyfourhours.screens.dashboardnew.events.CalendarOnEvent
import com.ixderix.twentyfourhours.screens.dashboardnew.states.WeeklyPlanState
import com.ixderix.twentyfourhours.screens.dashboardnew.viewmodels.WeeklyPlanViewModel
import com.ixderix.twentyfourhours.viewmodels.DialogsViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CalendarDisplay(
    model: WeeklyPlanViewModel = hiltViewModel(),
) {
    // The State holder itself, not its value, is passed to the grid builder. Code that reads
    // .value later therefore sees the latest emission and recomposes when it changes.
    val state = model.state.collectAsState()

    DefaultCard(
        onClick = CalendarDisplayNoOpAction,
        content = {

            val sheetState = rememberModalBottomSheetState()

            val onEvent = model::onEvent

            Column(
                Modifier.fillMaxWidth().padding(8.dp),
                Arrangement.Top,
                Alignment.CenterHorizontally,
            ) {
                Row(
                    Modifier.fillMaxWidth(),
                    Arrangement.SpaceAround,
                    Alignment.CenterVertically
                )
                {
                    // CalendarBackMonthAction is called with onEvent and returns a callback. That
                    // callback is invoked right away inside the click lambda, so nothing runs
                    // until the button is tapped.
                    IconButton(onClick = {
                        CalendarBackMonthAction(
                            onEvent
                        )()
                    }) {
                        PreviousMonthIcon()
                    }

                    // The header text is rebuilt from the current calendar on each recomposition,
                    // so it follows month changes sent through onEvent.
                    val month: String = monthFormat.format(state.value.calendar)
                    Text(
                        text = month
                    )

                    IconButton(onClick = {
                        CalendarNextMonthAction(
                            onEvent
                        )()
                    })
                    {
                        NextMonthIcon()
                    }
                }

                // The grid has seven fixed columns, one per weekday, and a fixed height of 280dp.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(7),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(280.dp),
                    contentPadding = PaddingValues(8.dp),
                    verticalArrangement = Arrangement.SpaceAround,
                    horizontalArrangement = Arrangement.SpaceAround
                ) {
                    // The builder returns an extension on the grid scope, and it is applied to
                    // this LazyGridScope so that it can emit the day items.
                    CalendarDisplayGridContent(state, sheetState, onEvent)(this)
                }
            }
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DayButton(
    modifier: Modifier = Modifier,
    isHighlighted: Boolean = false,
    day: Int,
    state: WeeklyPlanState,
    sheetState: SheetState,
    onEvent: (CalendarOnEvent) -> Unit
) {
    // clicking a day selects it through an event and opens the day's sheet;
    // a day of 0 is an empty cell and stays disabled
    val showBottomSheet = remember { mutableStateOf(false) }
    // Size is applied before padding, so each cell takes a 40dp slot while the circular card is
    // drawn at 32dp inside it.
    val cardMod = modifier.size(40.dp).padding(4.dp)
    val enabled = day != 0

    // Only the normal branch sets a transparent disabled container. Disabled day-0 cells therefore
    // vanish, while highlighted cells keep the default card colours.
    val colors = if (!isHighlighted)
        CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer,
            contentColor = MaterialTheme.colorScheme.secondary,
            disabledContainerColor = Color.Transparent,
        )
    else
        CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.secondary,
            contentColor = MaterialTheme.colorScheme.secondaryContainer
        )

    // The visibility flag is set before the event is sent. Both happen in the same click, so the
    // sheet is composed against whatever state the event produces.
    Card(
        onClick = {
            showBottomSheet.value = true
            onEvent(CalendarOnEvent.OpenDay(day))
        },
        modifier = cardMod,
        enabled = enabled,
        shape = CircleShape,
        colors = colors
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            if (day != 0) {
                Text(text = day.toString(), style = MaterialTheme.typography.bodyMedium)
            }
        }
    }

    // Each DayButton has its own remembered flag, so only the tapped cell composes a sheet.
    if (showBottomSheet.value) {
        // On dismiss, ResetDay is sent before the local flag is cleared and the sheet leaves the
        // composition.
        WeekHabitsSheet(
            state = state,
            sheetState = sheetState,
            onDismiss = {
                onEvent(CalendarOnEvent.ResetDay)
                showBottomSheet.value = false
            }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WeekHabitsSheet(
    state: WeeklyPlanState,
    sheetState: SheetState,
    model: DialogsViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
    onDismiss: () -> Unit
) {
    val isCompleteDialogShown = remember { mutableStateOf(false) }

    // The calendar is cloned so that setting the date below does not change the calendar held in
    // the shared state.
    val calendarCopy = state.calendar.clone() as Calendar

    // This requires selectedDate to be non-null whenever the sheet is composed, because !! throws
    // otherwise. For example, a state in March with selectedDate 14 gives a copy set to 14 March.
    calendarCopy.set(
        Calendar.DATE,
        state.selectedDate!!
    )

    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = sheetState
    ) {

        // This block and the next are driven by the same flag with opposite visibility. The
        // spinner and the content cross-fade, and only one of them stays visible once the fades
        // finish.
        AnimatedVisibility(
            visible = state.isLoading,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            LoadingIndicator()
        }

        AnimatedVisibility(
            visible = !state.isLoading,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The dialog flag is passed down so that the day content can turn on the completion
            // dialog declared below.
            calendarDisplayContent(state, model, calendarCopy, onDismiss, isCompleteDialogShown)
        }

        // The dialog is declared inside the sheet content, so it can only appear while the sheet
        // is open.
        if (isCompleteDialogShown.value)
            AlertDialog(
                onDismissRequest = {
                    HideCompleteDialogAction(
                        isCompleteDialogShown
                    )()
                },
                confirmButton = {
                    CompleteDialogButtonContent(
                        isCompleteDialogShown
                    )()
                },
                text = { CompleteDialogText() },
            )
    }
}

@Composable
private fun PreviousMonthIcon() {
    Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
}

@Composable
private fun NextMonthIcon() {
    Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
}

@Composable
private fun LoadingIndicator() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

@Composable
private fun CompleteDialogText() {
    // This is the message shown in the completion dialog raised from the day sheet.
    Text(text = stringResource(R.string.you_can_only_complete_a_habit_on_the_day_of_the_habit))
}
