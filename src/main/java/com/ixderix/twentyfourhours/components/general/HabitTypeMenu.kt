/*
 * Shows a horizontally scrolling row of habit-type buttons, with an optional title and a search
 * field that narrows the row by name. HabitTypeMenu keeps the search text as local state, filters
 * the list it is given, and renders each remaining entry with TypeItem. Selection is not stored
 * here: a tap is passed to onEvent, and the caller must pass the chosen entry back as type for it
 * to show as selected.
 */
package com.ixderix.twentyfourhours.components.general

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Category
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.objects.HabitType

@Composable
fun HabitTypeMenu(
    types: List<HabitType>,
    type: HabitType?,
    onEvent: (HabitType) -> Unit,
    isShowingTitle: Boolean = true
) {
    // Held with remember so the typed filter text survives recompositions of this composable.
    var filter by remember {
        mutableStateOf("")
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // Callers can pass isShowingTitle = false to reuse the menu without the heading row.
        if (isShowingTitle) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Icon(Icons.Outlined.Category, contentDescription = null)
                Text(stringResource(R.string.categories_comma), style = MaterialTheme.typography.headlineSmall)
                Spacer(modifier = Modifier.weight(1f))
            }
        }

        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // The filter field is only useful when there is more than one type to choose from
            if (types.size > 1) {
                AppTextField(
                    value = filter,
                    onValueChange = { filter = it },
                    modifier = Modifier.width(140.dp),
                    placeholder = {
                        Icon(imageVector = Icons.Outlined.Category, contentDescription = null)
                    },
                    trailingIcon = {
                        Icon(imageVector = Icons.Default.Search, contentDescription = null)
                    }
                )
            }

            // The weight lets the list take whatever width the 140 dp filter field leaves, or the
            // whole row when that field is hidden.
            LazyRow(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The list is filtered again on each recomposition. Both sides are lowercased, so
                // typing "RUN" matches a type named "Running".
                items(types.filter { it.name.lowercase().contains(filter.lowercase()) }) {
                    // Selection is decided by equality with the type passed in, so a null type
                    // leaves every button unselected.
                    TypeItem(habitType = it, onEvent = onEvent, isSelected = it == type)
                }
            }
        }
    }
}

@Composable
fun TypeItem(habitType: HabitType, onEvent: (HabitType) -> Unit, isSelected: Boolean) {
    // An unselected button draws its text and icon in the type's color. A selected one keeps the
    // default content color and tints its background with the same color at 20% alpha instead.
    val colors = if (!isSelected)
        ButtonDefaults.filledTonalButtonColors(
            contentColor = Color(habitType.color)
        )
    else
        ButtonDefaults.filledTonalButtonColors(
            containerColor = Color(habitType.color).copy(alpha = 0.2f)
        )
    // A click only reports this type to onEvent. The highlight changes only when the caller
    // recomposes the menu with a new selection.
    FilledTonalButton(
        onClick = { onEvent(habitType) },
        modifier = Modifier.padding(8.dp),
        colors = colors
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            Icon(imageVector = habitType.icon, contentDescription = null)
            Text(habitType.name)
        }
    }
}
