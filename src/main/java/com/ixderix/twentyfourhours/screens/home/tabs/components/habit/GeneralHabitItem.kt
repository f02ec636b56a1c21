/*
 * Renders one habit as a clickable card row. The row holds an optional repeat marker, the habit
 * type's tinted icon, the start time, a centred title and, for non-repetitive habits only, a
 * completion radio button. Tapping the card calls onClick, while the radio button gives haptic
 * feedback and then calls onEvent. The composable keeps no state, so completion shows only through
 * the habit it is given.
 */
package com.ixderix.twentyfourhours.screens.home.tabs.components.habit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Repeat
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.components.general.DefaultCard
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.functions.getTimeString

@Composable
fun GeneralHabitItem(
    showRepeatIcon: Boolean = false,
    habitWithType: HabitWithType,
    disableBackground: Boolean = false,
    onEvent: () -> Unit,
    onClick: () -> Unit
) {
    DefaultCard(modifier = Modifier
        .fillMaxWidth()
        .padding(8.dp),
        disableBackground = disableBackground,
        onClick = { onClick() }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            if (showRepeatIcon) Icon(imageVector = Icons.Outlined.Repeat, contentDescription = null)
            Icon(
                imageVector = habitWithType.habitType.icon,
                contentDescription = null,
                tint = Color(habitWithType.habitType.color)
            )
            Text(
                text = habitWithType.habit.startTime.getTimeString(),
                style = MaterialTheme.typography.bodyMedium
            )
            // This spacer and the one after the title have equal weight, so they split the
            // leftover width evenly and the title sits centred between the time and the row's
            // trailing end.
            Spacer(modifier = Modifier.weight(1f))
            // With no habit name only the type name shows; otherwise type "Run" and name "Park"
            // give "Run- Park". Completed habits are struck through and italic.
            Text(
                text = if (habitWithType.habit.name == null) habitWithType.habitType.name else habitWithType.habitType.name + "- ${habitWithType.habit.name}",
                style = MaterialTheme.typography.headlineSmall.copy(
                    textDecoration = if (habitWithType.habit.completed) TextDecoration.LineThrough else TextDecoration.None
                ),
                fontStyle = if (habitWithType.habit.completed) FontStyle.Italic else FontStyle.Normal
            )
            Spacer(modifier = Modifier.weight(1f))
            // Read during composition because CompositionLocal.current cannot be called inside the
            // non-composable click lambda.
            val hapticFeedback = LocalHapticFeedback.current
            // Repetitive habits get no radio button, so they cannot be marked complete from this
            // row.
            if (!habitWithType.habit.repetitive) {
                RadioButton(
                    selected = habitWithType.habit.completed,
                    onClick = {
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                        onEvent()
                    })
            }
        }
    }
}
