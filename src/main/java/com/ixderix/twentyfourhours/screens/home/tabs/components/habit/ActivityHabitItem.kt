/*
 * Renders one habit as a clickable card. The card shows a title built from the habit type name and
 * the optional habit name, which turns italic and struck through once the habit is completed.
 * Below it, a row holds an animated bar between the start and end time strings and, for
 * non-repetitive habits only, a radio button that triggers haptic feedback and then onEvent. The
 * card ends with the total activity time text. ActivityProgressBar keeps its own animation state,
 * so its bar grows from empty each time it enters composition.
 */
package com.ixderix.twentyfourhours.screens.home.tabs.components.habit

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.components.general.DefaultCard
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.functions.getTimeString

@Composable
fun ActivityHabitItem(
    habitWithType: HabitWithType,
    disableBackground: Boolean = false,
    onEvent: () -> Unit,
    onClick: () -> Unit
) {
    DefaultCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        disableBackground = disableBackground,
        onClick = onClick
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The suffix has a leading dash but no leading space: type "Sleep" with habit name
            // "Nap" gives "Sleep- Nap", and a null habit name gives just "Sleep".
            val name = habitWithType.habitType.name +
                    (if (habitWithType.habit.name != null) "- ${habitWithType.habit.name}" else "")
            Text(
                text = name,
                fontStyle = if (habitWithType.habit.completed) FontStyle.Italic else FontStyle.Normal,
                style = MaterialTheme.typography.headlineSmall.copy(
                    textDecoration = if (habitWithType.habit.completed) TextDecoration.LineThrough else TextDecoration.None
                )
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // endTime is force-unwrapped, so a habit whose endTime is null throws
                // NullPointerException during composition.
                ActivityProgressBar(
                    modifier = Modifier.weight(1f),
                    color = Color(habitWithType.habitType.color),
                    icon = habitWithType.habitType.icon,
                    startTime = habitWithType.habit.startTime.getTimeString(),
                    endTime = habitWithType.habit.endTime!!.getTimeString()
                )
                // Repetitive habits get no completion toggle, so onEvent can only fire from this
                // button for one-off habits.
                if (!habitWithType.habit.repetitive) {
                    val haptic = LocalHapticFeedback.current
                    RadioButton(
                        selected = habitWithType.habit.completed,
                        onClick = {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            onEvent()
                        }
                    )
                }
            }
            // Recomputed on every recomposition from the habit and the current Context.
            val timeString = habitWithType.habit.calculateTotalActivityTimeString(LocalContext.current)
            Text(
                text = timeString,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * indicatorProgress defaults to 1f, and ActivityHabitItem passes no value, so the bar from that
 * caller always animates to full.
 */
@Composable
private fun ActivityProgressBar(
    modifier: Modifier = Modifier,
    color: Color,
    icon: ImageVector,
    indicatorProgress: Float = 1f,
    startTime: String,
    endTime: String
) {
    // Progress
    var animationPlayed by remember {
        mutableStateOf(false)
    }

    // Stays 0 until the LaunchedEffect at the bottom copies indicatorProgress into it on first
    // composition.
    var progress by remember {
        mutableFloatStateOf(0f)
    }

    // While animationPlayed is false the target is 0. Once it flips, the value eases toward
    // progress over 1500 ms. The 0.001 threshold treats values that close to the target as
    // settled.
    val progressAnimation by animateFloatAsState(
        targetValue = if (animationPlayed) progress else 0f,
        animationSpec = tween(
            durationMillis = 1500,
            easing = FastOutSlowInEasing
        ),
        visibilityThreshold = 0.001f,
        label = ""
    )

    // Runs on first composition and flips the flag. When the key changes to true the effect
    // relaunches, but it only writes true again, so the animation starts once per composition
    // lifetime.
    LaunchedEffect(animationPlayed) {
        animationPlayed = true
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = color
        )

        Text(
            text = startTime,
            style = MaterialTheme.typography.bodyMedium
        )

        // Passing a lambda lets the indicator read the animated value on each frame.
        LinearProgressIndicator(
            progress = { progressAnimation },
            modifier = Modifier.weight(1f),
            color = color,
            trackColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f),
            strokeCap = StrokeCap.Round,
        )

        Text(
            text = endTime,
            style = MaterialTheme.typography.bodyMedium
        )

        // Keyed on indicatorProgress, so a new value from the caller retargets the animation from
        // its current position instead of restarting at 0.
        LaunchedEffect(indicatorProgress) {
            progress = indicatorProgress
        }
    }
}
