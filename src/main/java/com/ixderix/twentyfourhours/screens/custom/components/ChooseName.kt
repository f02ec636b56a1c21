/*
 * Shows a name picker: a header with an icon and title above a horizontally scrolling row of
 * buttons, one for each entry in names. Each button uses the habit type's color and icon. The
 * button whose text equals currentName gets the stronger tint. Tapping a button sends
 * CustomStatsOnEvent.ChooseName with its name through onEvent. The caller holds the selection and
 * passes the new currentName back in, so this code keeps no selection state of its own.
 */
package com.ixderix.twentyfourhours.screens.custom.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.FeaturedPlayList
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.screens.custom.events.CustomStatsOnEvent

@Composable
fun ChooseName(
    habitType: HabitType,
    currentName: String?,
    onEvent: (CustomStatsOnEvent) -> Unit,
    names: List<String>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Outlined.FeaturedPlayList,
                contentDescription = null
            )
            Text(
                text = stringResource(id = R.string.names),
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(modifier = Modifier.weight(1f))
        }
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No key is given, so items are tracked by position. If currentName is null, no button
            // matches and none is highlighted. Equal names in the list all highlight together. An
            // empty list leaves only the header.
            items(names) {
                NameChoice(
                    habitType,
                    it,
                    onEvent,
                    it == currentName
                )
            }
        }
    }
}

/**
 * isSelected defaults to false, but ChooseName always passes its own comparison result.
 */
@Composable
private fun NameChoice(
    type: HabitType,
    name: String,
    onEvent: (CustomStatsOnEvent) -> Unit,
    isSelected: Boolean = false
) {
    val modifier = Modifier.padding(8.dp)
    // The selected name is shown with a stronger tint of the habit color
    val colors = ButtonDefaults.filledTonalButtonColors(
        containerColor = Color(type.color).copy(alpha = if (isSelected) 0.7f else 0.2f)
    )
    // The remember keys are onEvent and name, so the click lambda is rebuilt only when one of them
    // changes. Otherwise the same instance is passed to onClick on each recomposition.
    val click = remember(onEvent, name) {
        {
            onEvent(CustomStatsOnEvent.ChooseName(name))
        }
    }
    FilledTonalButton(
        onClick = click,
        modifier = modifier,
        colors = colors
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // contentDescription is null, so the name text is the only label this button content
            // provides.
            Icon(imageVector = type.icon, contentDescription = null)
            Text(text = name)
        }
    }
}
