/*
 * Draws one counter habit as a rounded, tappable card with a minus button, the current count above
 * the habit type's icon and name, and a plus button, plus an extra section below when expanded.
 * Taps on either button give a haptic pulse and send an event carrying the whole habit record to
 * the caller's onEvent. The card keeps no state of its own: the caller supplies the data and the
 * isExpanded flag, and is told about taps on the card through onClick.
 */
package com.ixderix.twentyfourhours.screens.home.tabs.components.counter

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.RemoveCircle
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.database.objects.CounterHabitWithType
import com.ixderix.twentyfourhours.screens.home.events.HabitEvent

/**
 * isExpanded defaults to false, so only the control row shows unless the caller passes true;
 * onClick fires for taps on the card body, while the two buttons handle their own taps.
 */
@Composable
fun CounterHabitItem(
    modifier: Modifier = Modifier,
    counterHabitWithType: CounterHabitWithType,
    onEvent: (HabitEvent) -> Unit,
    isExpanded: Boolean = false,
    onClick: () -> Unit
) {
    // The haptic handle is read here, during composition, because the click lambdas run later,
    // outside composition, where a composition local cannot be read.
    val haptic = LocalHapticFeedback.current
    // animateContentSize animates the card's height when the expanded section appears or
    // disappears.
    Card(
        onClick = { onClick() },
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp)
            .animateContentSize(),
        shape = RoundedCornerShape(32.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.3f),
            contentColor = MaterialTheme.colorScheme.secondary
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    onEvent(HabitEvent.DecreaseCounter(counterHabitWithType))
                }
            ) {
                Icon(
                    imageVector = Icons.Default.RemoveCircle,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp)
                )
            }

            VerticalDivider(
                color = MaterialTheme.colorScheme.outline
            )

            // weight(1f) gives this column all the width left after the buttons and dividers, so a
            // long name is cut short instead of pushing the plus button out of the row.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The count shown is the number of entries in counts, for example three entries
                // show "3" and an empty list shows "0".
                Text(
                    text = "${counterHabitWithType.counts.size}",
                    color = Color(counterHabitWithType.habitType.color),
                    style = MaterialTheme.typography.headlineSmall
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = counterHabitWithType.habitType.icon,
                        contentDescription = null,
                        tint = Color(counterHabitWithType.habitType.color)
                    )

                    // When the counter habit has a null name, the habit type's name is shown
                    // instead, kept to one line with an ellipsis.
                    Text(
                        text = counterHabitWithType.counterHabit.name
                            ?: counterHabitWithType.habitType.name,
                        color = Color(counterHabitWithType.habitType.color),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.headlineSmall
                    )
                }
            }

            VerticalDivider(
                color = MaterialTheme.colorScheme.outline
            )

            // Mirrors the minus button, sending IncreaseCounter with the same record.
            IconButton(
                onClick = {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    onEvent(HabitEvent.IncreaseCounter(counterHabitWithType))
                }
            ) {
                Icon(
                    imageVector = Icons.Default.AddCircle,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp)
                )
            }
        }
        // Card content stacks vertically, so this section appears below the control row and sends
        // its events to the same onEvent handler.
        if (isExpanded) {
            CounterHabitDisplay(counterHabitWithType, onEvent)
        }
    }
}
