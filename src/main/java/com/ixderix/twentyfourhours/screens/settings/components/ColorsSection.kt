/*
 * Renders the customization part of settings: a dark-mode switch, a dynamic-colors switch, and a
 * horizontally scrolling row of predefined theme choices. It keeps no state of its own. Every
 * control reads its current value from PreferencesState and reports a user change by sending a
 * PreferencesEvent through onEvent, so the UI changes only once the caller supplies a new state.
 * ColorsSection builds the list of theme/seed-color pairs and passes each pair to ThemeItem, which
 * marks itself selected when its ThemeColors equals state.customThemeColors.
 */
package com.ixderix.twentyfourhours.screens.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DarkMode
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.ui.colors.aqua.aquaSeed
import com.ixderix.twentyfourhours.ui.colors.green.greenSeed
import com.ixderix.twentyfourhours.ui.colors.light_blue.peachSeed
import com.ixderix.twentyfourhours.ui.colors.orange.orangeSeed
import com.ixderix.twentyfourhours.ui.colors.pink.pinkSeed
import com.ixderix.twentyfourhours.ui.colors.purple.purpleSeed
import com.ixderix.twentyfourhours.ui.colors.purple_gray.purpleGraySeed
import com.ixderix.twentyfourhours.ui.colors.yellow.yellowSeed
import com.ixderix.twentyfourhours.ui.theme.blueSeed
import com.ixderix.twentyfourhours.viewmodels.preferences.ThemeColors
import com.ixderix.twentyfourhours.viewmodels.preferences.event.PreferencesEvent
import com.ixderix.twentyfourhours.viewmodels.preferences.state.PreferencesState

@Composable
fun ColorsSection(
    state: PreferencesState,
    onEvent: (PreferencesEvent) -> Unit
) {
    // Each pair joins a ThemeColors value with the seed Color used to tint its item. The list
    // order is the left-to-right order on screen, and the list is rebuilt on every recomposition.
    val colorsList = listOf(
        Pair(ThemeColors.Blue, blueSeed),
        Pair(ThemeColors.Aqua, aquaSeed),
        Pair(ThemeColors.Green, greenSeed),
        Pair(ThemeColors.Yellow, yellowSeed),
        Pair(ThemeColors.Orange, orangeSeed),
        Pair(ThemeColors.Peach, peachSeed),
        Pair(ThemeColors.Pink, pinkSeed),
        Pair(ThemeColors.Purple, purpleSeed),
        Pair(ThemeColors.PurpleGray, purpleGraySeed)
    )

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = stringResource(R.string.customization),
            style = MaterialTheme.typography.headlineSmall
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Outlined.DarkMode,
                contentDescription = null
            )
            Text(text = stringResource(R.string.dark_mode))
            // The weighted spacer takes all leftover width, which pushes the Switch to the row's
            // right edge; the same layout is repeated in the dynamic-colors row.
            Spacer(modifier = Modifier.weight(1f))
            // The switch is controlled: it shows state.darkMode and flips only after the
            // SetDarkMode event leads to a new state being passed back in.
            Switch(
                checked = state.darkMode,
                onCheckedChange = {
                    onEvent(PreferencesEvent.SetDarkMode(it))
                }
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Outlined.Palette,
                contentDescription = null
            )
            Text(text = stringResource(R.string.dynamic_colors))
            Spacer(modifier = Modifier.weight(1f))
            Switch(
                checked = state.dynamicColors,
                onCheckedChange = {
                    onEvent(PreferencesEvent.SetDynamicMode(it))
                }
            )
        }
        // This row is only a heading with no control; the selectable themes follow in the LazyRow
        // below.
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Outlined.Palette,
                contentDescription = null
            )
            Text(text = stringResource(R.string.predefined_themes))
        }
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An item is selected only when its ThemeColors equals state.customThemeColors. Since
            // each ThemeColors value appears once in the list, at most one item shows as chosen,
            // and this does not depend on dynamicColors.
            items(colorsList) { color ->
                ThemeItem(
                    color = color,
                    onChange = onEvent,
                    isSelected = color.first == state.customThemeColors
                )
            }
        }
    }
}

@Composable
private fun ThemeItem(
    color: Pair<ThemeColors, Color>,
    onChange: (PreferencesEvent) -> Unit,
    isSelected: Boolean = false
) {
    // Both the button and the radio button send the same SetThemeColors event, so a tap anywhere
    // on the item selects that theme. Setting contentColor to the seed tints the label text with
    // the theme's own color.
    TextButton(
        colors = ButtonDefaults.textButtonColors(contentColor = color.second),
        onClick = { onChange(PreferencesEvent.SetThemeColors(color.first)) }
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(
                selected = isSelected,
                onClick = { onChange(PreferencesEvent.SetThemeColors(color.first)) },
                colors = RadioButtonDefaults.colors(
                    selectedColor = color.second,
                    unselectedColor = color.second
                )
            )
            // This when is used as an expression with no else branch, so it must cover every
            // ThemeColors value. Adding a new value fails to compile until it gets a label here.
            // Some labels differ from the value names, for example Green becomes "Nature" and
            // PurpleGray becomes "Gray".
            val name =
                when (color.first) {
                    ThemeColors.Blue -> "Blue"
                    ThemeColors.Pink -> "Pink"
                    ThemeColors.Purple -> "Purple"
                    ThemeColors.Aqua -> "Aqua"
                    ThemeColors.Green -> "Nature"
                    ThemeColors.Orange -> "Autumn"
                    ThemeColors.Yellow -> "Yellow"
                    ThemeColors.Peach -> "Peach"
                    ThemeColors.PurpleGray -> "Gray"
                }
            Text(text = name)
        }
    }
}
