/*
 * Shows one filter chip for each CustomStatType entry so the user can choose how custom stats are
 * grouped. Each chip is highlighted when its type equals state.statType. A tap only sends
 * ChangeStatType to onEvent, so the highlight moves once the caller updates the state it passes
 * back in. The Connection chip is shown but disabled.
 */
package com.ixderix.twentyfourhours.screens.custom.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Category
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material.icons.outlined.Tag
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.custom.events.CustomStatsOnEvent
import com.ixderix.twentyfourhours.screens.custom.states.CustomStatType
import com.ixderix.twentyfourhours.screens.custom.states.CustomStatsInputState

/**
 * FlowRow and its maxItemsInEachRow parameter belong to Compose's experimental layout API, so this
 * opt-in is needed for the code to compile.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ChooseCustomStatType(
    state: CustomStatsInputState,
    onEvent: (CustomStatsOnEvent) -> Unit
) {
    // Wraps the chips at three per row, so a fourth enum entry would start a second row.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalArrangement = Arrangement.SpaceAround,
        maxItemsInEachRow = 3
    ) {
        // The chips follow the enum's declaration order, so reordering CustomStatType reorders
        // them on screen.
        for (type in CustomStatType.entries) {
            // Selection is tested with ==, so exactly one chip is highlighted when state.statType
            // holds an entry.
            FilterChip(
                selected = type == state.statType,
                onClick = {
                    onEvent(CustomStatsOnEvent.ChangeStatType(type))
                },
                label = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Any entry without a branch here falls to the empty else and gets a chip
                        // with a blank label.
                        when (type) {
                            CustomStatType.Category -> {
                                Icon(imageVector = Icons.Outlined.Category, contentDescription = null)
                                Text(text = stringResource(id = R.string.category))
                            }

                            CustomStatType.Name -> {
                                Icon(imageVector = Icons.Outlined.Tag, contentDescription = null)
                                Text(text = stringResource(id = R.string.name))
                            }

                            // Connection still gets an icon and text, but its chip has enabled set
                            // to false, so it cannot be tapped.
                            CustomStatType.Connection -> {
                                Icon(imageVector = Icons.Outlined.Link, contentDescription = null)
                                Text(text = stringResource(id = R.string.connection))
                            }

                            else -> {}
                        }
                    }
                },
                enabled = type != CustomStatType.Connection
            )
        }
    }
}
