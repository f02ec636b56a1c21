/*
 * Renders one category row from a HabitType plus values the caller computes: its usage share, the
 * total habit count and its Level. Edit first sends TurnOnEdit with this HabitType and then asks
 * the host to show the Type dialog, so the edit request comes before the dialog. Delete only sets
 * a local flag that shows a confirmation dialog. DeleteHabitType is sent only when the user
 * confirms.
 */
package com.ixderix.twentyfourhours.screens.types.main.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import com.ixderix.twentyfourhours.dialogs.general.DeleteDialog
import com.ixderix.twentyfourhours.helpers.levels.Level
import com.ixderix.twentyfourhours.screens.types.events.HabitTypeEvent
import com.ixderix.twentyfourhours.viewmodels.DialogOptions

/**
 * One category of the list: its usage ring, name, usage share and level badge, with edit and
 * delete buttons. Edit fills the add/edit dialog with this category and opens it; delete asks
 * first.
 */
@Composable
fun HabitTypeItem(
    habitType: HabitType,
    usageShare: Float,
    clickModifier: Modifier,
    totalHabitsCount: Float,
    onEvent: (HabitTypeEvent) -> Unit,
    showDialog: (DialogOptions) -> Unit,
    level: Level
) {
    // The flag is remembered per item and is not part of the shared state, so a pending deletion
    // is lost if this item leaves composition.
    var isDeleting by remember { mutableStateOf(false) }

    // clickModifier comes from the caller and is applied before the padding, so any click handling
    // it carries covers the whole padded row.
    Row(
        modifier = clickModifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HabitTypeDisplay(
            indicatorProgress = usageShare,
            color = Color(habitType.color),
            icon = habitType.icon
        )
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = habitType.name,
                color = Color(habitType.color),
                style = MaterialTheme.typography.titleMedium
            )
            // With no habits recorded every category has the same share, so none is shown.
            if (totalHabitsCount > 0f) {
                // usageShare is a fraction that is multiplied by 100 and formatted with no
                // decimals, so 0.375 shows as "38%".
                Text(
                    text = String.format("%.0f%%", usageShare * 100),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        Text(
            text = stringResource(R.string.level) + " ${level.level}",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelLarge
        )
        IconButton(
            onClick = {
                onEvent(HabitTypeEvent.TurnOnEdit(habitType))
                showDialog(DialogOptions.Type)
            }
        ) {
            Icon(imageVector = Icons.Outlined.Edit, contentDescription = null)
        }
        IconButton(onClick = { isDeleting = true }) {
            Icon(imageVector = Icons.Outlined.Delete, contentDescription = null)
        }
    }

    if (isDeleting) {
        // Confirming clears the flag before sending the event, so the dialog closes whatever the
        // deletion then does to this row.
        DeleteDialog(
            onClickPositive = {
                isDeleting = false
                onEvent(HabitTypeEvent.DeleteHabitType(habitType))
            },
            onClickNegative = { isDeleting = false }
        )
    }
}
