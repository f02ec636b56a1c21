/*
 * Draws the ambitions screen's row of filter buttons and the dropdown that offers values for a
 * filter. Both composables only read AmbitionScreenState and report user actions through onEvent.
 * A button click sends SetFilter. The dropdown opens only while state.isMenuShowing is true, and
 * state.filter decides what it lists. Picking an item sends SetAmbitionType, SetTimeSpan or
 * SetType, and dismissing the menu sends CloseMenu.
 */
package com.ixderix.twentyfourhours.screens.ambitions.screen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.helpers.AmbitionHelper
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionFilterEvent
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionScreenEvent
import com.ixderix.twentyfourhours.screens.ambitions.states.AmbitionFilter
import com.ixderix.twentyfourhours.screens.ambitions.states.AmbitionScreenState

@Composable
fun AmbitionFilters(
    state: AmbitionScreenState,
    onEvent: (AmbitionScreenEvent) -> Unit,
) {
    // The list is rebuilt on each composition, so labels follow the state. For Type, AmbitionType
    // and TimeSpan the current choice is added after the base label, and with no choice only the
    // base label shows. The third argument is true only for these three, which are also the only
    // cases the dropdown lists items for.
    val filters =
        listOf(
            AmbitionFilter(AmbitionFilterEvent.Reached, stringResource(R.string.reached), false),
            AmbitionFilter(AmbitionFilterEvent.Expired, stringResource(R.string.expired), false),
            AmbitionFilter(
                AmbitionFilterEvent.Type,
                stringResource(R.string.habit_type_comma) + (state.typeFilter?.name ?: ""),
                true
            ),
            AmbitionFilter(
                AmbitionFilterEvent.AmbitionType,
                stringResource(R.string.ambition_type) + (state.ambitionTypeFilter?.let {
                    // The let block runs inline during composition, so reading
                    // LocalContext.current here is allowed. with(AmbitionHelper) brings its
                    // getName extension into scope.
                    with(AmbitionHelper) { it.getName(LocalContext.current) }
                } ?: ""),
                true
            ),
            AmbitionFilter(
                AmbitionFilterEvent.TimeSpan,
                stringResource(R.string.time_span) + (state.timeSpanFilter?.let {
                    with(AmbitionHelper) { it.getName(LocalContext.current) }
                } ?: ""),
                true
            ),
            AmbitionFilter(
                AmbitionFilterEvent.Determined,
                stringResource(R.string.determined_limit),
                false
            ),
        )

    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every filter sends SetFilter; for menu filters the view model opens the dropdown and
        // the choice arrives later from it. The other filters apply straight away.
        items(filters) { ambitionFilter ->
            FilterButton(
                text = ambitionFilter.name,
                onClick = {
                    onEvent(AmbitionScreenEvent.SetFilter(ambitionFilter.filter))
                },
                icon = null,
                isSelected = state.filter == ambitionFilter.filter,
            )
        }
    }
    // The menu is composed after the row, outside the LazyRow, so it is laid out by whatever
    // layout the caller places AmbitionFilters in.
    FilterDropDownMenu(state, onEvent)
}

@Composable
private fun FilterDropDownMenu(
    state: AmbitionScreenState,
    onEvent: (AmbitionScreenEvent) -> Unit
) {
    // Whether the menu is expanded depends only on state.isMenuShowing, so opening and closing it
    // is left to whoever handles the events.
    DropdownMenu(
        expanded = state.isMenuShowing,
        onDismissRequest = { onEvent(AmbitionScreenEvent.CloseMenu) }
    ) {
        // For Reached, Expired, Determined or any other value, the else branch adds no items, so
        // an expanded menu would be empty.
        when (state.filter) {
            AmbitionFilterEvent.AmbitionType -> {
                val context = LocalContext.current
                // Each entry is a pair. The second part is the shown label, and the first is
                // passed on in the event.
                AmbitionHelper.getAmbitionTypesWithNames(context).forEach {
                    DropdownMenuItem(
                        text = { Text(text = it.second) },
                        onClick = {
                            onEvent(AmbitionScreenEvent.SetAmbitionType(it.first))
                        }
                    )
                }
            }

            // Works like the AmbitionType case: each pair supplies the label as its second part
            // and the TimeSpan value as its first.
            AmbitionFilterEvent.TimeSpan -> {
                val context = LocalContext.current
                AmbitionHelper.getTimeSpansWithNames(context).forEach {
                    DropdownMenuItem(
                        text = { Text(text = it.second) },
                        onClick = {
                            onEvent(AmbitionScreenEvent.SetTimeSpan(it.first))
                        }
                    )
                }
            }

            AmbitionFilterEvent.Type -> {
                // Type choices come straight from state.types, not from a helper, so an empty list
                // gives an empty menu.
                state.types.forEach {
                    DropdownMenuItem(
                        text = { HabitTypeItemText(type = it) },
                        onClick = {
                            onEvent(AmbitionScreenEvent.SetType(it))
                        }
                    )
                }
            }

            else -> {}
        }
    }
}

@Composable
private fun FilterButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    icon: ImageVector?,
    isSelected: Boolean = false,
) {
    // A selected button uses the primary container colours, and any other button keeps the default
    // elevated colours. This is how the active filter stands out.
    val buttonColors =
        if (isSelected) {
            ButtonDefaults.elevatedButtonColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
            )
        } else {
            ButtonDefaults.elevatedButtonColors()
        }

    ElevatedButton(
        onClick = { onClick() },
        modifier = modifier.padding(4.dp),
        colors = buttonColors,
    ) {
        Text(text)
        // The icon is drawn after the text, tinted with the primary colour, and only when one is
        // passed.
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
            )
        }
    }
}
