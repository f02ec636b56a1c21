/*
 * A slider section that reads the habit score from HabitTypeState and changes it only through
 * SetHabitScore events. While the score is null, the LaunchedEffect keyed on it writes 50 into the
 * state and the slider shows 50 in the meantime, so the shown and stored values agree.
 */
package com.ixderix.twentyfourhours.screens.types.dialogs.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.types.events.HabitTypeEvent
import com.ixderix.twentyfourhours.screens.types.states.HabitTypeState
import kotlin.math.roundToInt

/**
 * Picks the habit score, 1 to 100, of a new category.
 */
@Composable
fun HabitScale(
    state: HabitTypeState,
    onEvent: (HabitTypeEvent) -> Unit
) {
    // The slider starts at 50, so a score left there is the one saved.
    LaunchedEffect(state.habitScore) { if (state.habitScore == null) onEvent(HabitTypeEvent.SetHabitScore(50)) }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Flagged in the error colour when a save was tried without a score.
        Text(
            text = stringResource(R.string.habit_scale),
            color = if (state.isErrorHabitScore == true) MaterialTheme.colorScheme.error
            else MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = stringResource(R.string.habit_score_explanation),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
        // Slider floats are rounded to whole scores, so 42.6 becomes 43, and the 1..100 range
        // keeps every emitted score between 1 and 100. The thumb position comes from the state, so
        // it moves only after the event has updated the score.
        Slider(
            value = (state.habitScore ?: 50).toFloat(),
            onValueChange = { onEvent(HabitTypeEvent.SetHabitScore(it.roundToInt())) },
            valueRange = 1f..100f
        )
    }
}
