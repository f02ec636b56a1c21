/*
 * Shows the experience gained in the habit dialog as a plus icon followed by a label and the
 * value, both tinted with the selected habit type's color. It fades in when the state holds an
 * experience value and fades out when that value becomes null.
 */
package com.ixderix.twentyfourhours.screens.home.dialogs.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.home.states.HabitDialogState

@Composable
fun ExperienceGain(
    state: HabitDialogState,
) {
    AnimatedVisibility(
        visible = state.experience != null,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The let re-checks for null because the content lambda is still composed while the exit
        // fade runs.
        state.experience?.let {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Whenever experience is non-null, selectedHabitType must be set too; the !! here
                // and on the text throws otherwise.
                Icon(
                    imageVector = Icons.Outlined.Add,
                    contentDescription = null,
                    tint = Color(state.selectedHabitType!!.color)
                )
                // The label is the localized string, a space, then the value; for example, an
                // experience of 15 appends " 15".
                Text(
                    text = stringResource(R.string.experience_comma) + " " + state.experience,
                    style = MaterialTheme.typography.headlineSmall,
                    color = Color(state.selectedHabitType!!.color),
                )
            }
        }
    }
}
