package com.ixderix.twentyfourhours.screens.dashboardnew.components

import android.icu.util.Calendar
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.dashboardnew.states.WeeklyPlanState
import com.ixderix.twentyfourhours.viewmodels.DialogsViewModel

/**
 * Shows this week's planned habits, then relevant repetitive habits, with a fallback text when
 * both lists are empty.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
internal fun AnimatedVisibilityScope.WeekHabitsSheetContent(state: WeeklyPlanState, dialogsViewModel: DialogsViewModel, cal: Calendar, onDismiss: () -> Unit, isCompleteDialogShown: MutableState<Boolean>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The plan dialog is requested before onDismiss closes the sheet, using the week and year
        // read from cal at click time.
        FilledTonalButton(
            onClick = {
                dialogsViewModel.showWeeklyPlanDialog(
                    cal.get(Calendar.WEEK_OF_YEAR),
                    cal.get(Calendar.YEAR)
                )
                onDismiss()
            }
        ) {
            Text(text = stringResource(R.string.edit_weekly_plan))
        }
        // The header appears only when its list has items; the empty case is covered by the
        // fallback text further down.
        if (state.currentListOfHabits.isNotEmpty()) {
            Text(text = stringResource(R.string.planned_and_used_habits), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.headlineSmall)
        }
        LazyColumn {
            // Keys must be unique within this list, so two habits with the same name would clash;
            // stable keys also let animateItemPlacement track moved rows.
            items(state.currentListOfHabits, key = { habit -> habit.name }) { habit ->
                ListItem(
                    modifier = Modifier.animateItemPlacement(),
                    leadingContent = {
                        Icon(
                            painter = painterResource(habit.iconID) ,
                            contentDescription = "Selected habit icon",
                            tint = MaterialTheme.colorScheme.primary
                        )
                    },
                    headlineContent = {
                        Text(text = habit.name)
                    },
                    supportingContent = {
                        if (habit.isComplete >= state.statisticCompleteValue) {
                            // An actual value equal to skippedValue counts as skipped. The goal
                            // suffix is added only when the goal differs from skippedValue.
                            if (habit.actualValue == habit.skippedValue) {
                                Text(text = stringResource(R.string.successfully_skipped) + habit.goal.takeIf { it != habit.skippedValue }
                                    ?.let { " " + stringResource(R.string.of_goal, it, stringResource(habit.measureID)) }
                                    .orEmpty())
                            } else {
                                // The amount is appended only when it differs from the goal; for
                                // example, goal 30 with actual 45 adds " 45 " and the unit.
                                Text(text = stringResource(R.string.completed) + habit.actualValue.takeIf { it != habit.goal }?.let {
                                    " $it " + stringResource(
                                        habit.measureID
                                    )
                                }.orEmpty())
                            }
                        } else {
                            // Shows progress as actual/goal, for example "10/30" followed by the
                            // unit.
                            Text(text = stringResource(R.string.ongoing) + " ${habit.actualValue}/${habit.goal} " + stringResource(
                                habit.measureID
                            ))
                        }
                    },
                    trailingContent = {
                        if (habit.isComplete >= state.statisticCompleteValue) {
                            // Every completed row sets the same shared flag, so the dialog does
                            // not know which habit was tapped.
                            IconButton(
                                onClick = { isCompleteDialogShown.value = true },
                                colors = IconButtonDefaults.iconButtonColors(
                                    contentColor = MaterialTheme.colorScheme.onSurface,
                                )
                            ) {
                                // Uses the same skipped test as the supporting text, so the icon
                                // and the label always agree.
                                if (habit.actualValue == habit.skippedValue) {
                                    Icon(imageVector = Icons.Default.Remove, contentDescription = "Skipped habit icon")
                                } else {
                                    Icon(imageVector = Icons.Default.Check, contentDescription = "Completed habit icon")
                                }
                            }
                        }
                    }
                )
            }
        }
        if (state.relevantRepetitive.isNotEmpty()) {
            Text(text = stringResource(R.string.relevant_repetitive_habits), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.headlineSmall)
        }
        LazyColumn {
            // The same rule applies here: names must be unique keys within this list.
            items (state.relevantRepetitive, key = { habit -> habit.name }) { habit ->
                ListItem(
                    modifier = Modifier.animateItemPlacement(),
                    leadingContent = {
                        Icon(
                            painter = painterResource(id = habit.iconID) ,
                            contentDescription = "Selected habit icon",
                            tint = MaterialTheme.colorScheme.primary
                        )
                    },
                    headlineContent = {
                        Text(text = habit.name)
                    }
                )
            }
        }
        // Shown only when both lists are empty, since each header is hidden when its own list is
        // empty.
        if (state.relevantRepetitive.isEmpty() && state.currentListOfHabits.isEmpty()) {
            Text(text = stringResource(R.string.no_habits_planned_or_relevant), color = MaterialTheme.colorScheme.primary)
        }
    }
}
