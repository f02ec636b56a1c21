/*
 * Shows a help icon that opens a rich tooltip explaining a given help row, optionally with a
 * "learn more" button that passes the row to HelpViewModel. The row picks the tooltip's string
 * resource, a tap on the icon shows the tooltip from a coroutine, and the action button runs the
 * caller's extra click before handing the row to the view model.
 */
package com.ixderix.twentyfourhours.screens.help.components

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.ambitions.dialogs.components.RichTooltipBox
import com.ixderix.twentyfourhours.screens.help.objects.HelpRow
import com.ixderix.twentyfourhours.screens.help.objects.MainRow
import com.ixderix.twentyfourhours.screens.help.objects.SubRows
import com.ixderix.twentyfourhours.screens.help.objects.UnexplainedRows
import com.ixderix.twentyfourhours.screens.help.viewmodels.HelpViewModel
import kotlinx.coroutines.launch

/**
 * The default view model is scoped to the hosting activity, so LocalContext must be a
 * ComponentActivity, or the cast throws. Passing learnMore = false hides the action button for any
 * row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExplanationButton(
    helpRow: HelpRow,
    helpViewModel: HelpViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
    learnMore: Boolean = true,
    additionalClick: (() -> Unit)? = null,
) {
    // Being persistent, the tooltip does not time out on its own and stays up until it is
    // dismissed.
    val state = rememberTooltipState(isPersistent = true)
    // The scope is tied to this composition, so a pending show() is cancelled when the button
    // leaves the screen.
    val scope = rememberCoroutineScope()
    RichTooltipBox(
        tooltipState = state,
        text = {
            val id = when (helpRow) {
                // Only these seven rows have text. Any other row, for example SubRows entries not
                // listed here, falls to null.
                MainRow.Categories -> R.string.categories_explain_btn
                MainRow.Habits -> R.string.habits_explain_btn
                MainRow.Ambitions -> R.string.ambitions_explain_btn
                UnexplainedRows.Stopper -> R.string.stopper_explain_btn
                SubRows.HabitName -> R.string.names_explain_btn
                SubRows.HabitScale -> R.string.scale_explain_btn
                SubRows.Experience -> R.string.experience_explain_btn
                else -> null
            }
            // Rows without an explanation still show an empty text
            Text(id?.let { stringResource(it) } ?: "")
        },
        action = {
            // Unexplained rows have no help page to open.
            if (learnMore && helpRow !is UnexplainedRows) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The weighted spacer takes the free width, pushing the button to the trailing
                    // edge.
                    Spacer(Modifier.weight(1f))
                    // The caller's callback runs before openScreenRow, so it always happens first.
                    TextButton(
                        onClick = {
                            additionalClick?.invoke()
                            helpViewModel.openScreenRow(helpRow)
                        },
                        content = { Text(stringResource(R.string.learn_more)) }
                        )
                }
            }
        }
    ) {
        IconButton(
            onClick = {
                scope.launch {
                    // show() is a suspend function, so it has to run inside the launched coroutine
                    // and not directly in onClick.
                    state.show()
                }
            },
            content = {
                Icon(imageVector = Icons.AutoMirrored.Outlined.HelpOutline, contentDescription = null)
            }
        )
    }
}
