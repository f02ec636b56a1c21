/*
 * Shows a card where the user sets up a custom statistic: a statistic type, a first habit type, a
 * second type for connection statistics or a name for name statistics, then a button to run it. It
 * keeps no state of its own. Everything it shows is read from CustomStatsInputState, and every
 * choice goes back up through onEvent as a CustomStatsOnEvent. The state holder is then expected
 * to send a new state, and the card redraws from it.
 */
package com.ixderix.twentyfourhours.screens.custom.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.components.general.DefaultCard
import com.ixderix.twentyfourhours.components.general.HabitTypeMenu
import com.ixderix.twentyfourhours.screens.custom.events.CustomStatsOnEvent
import com.ixderix.twentyfourhours.screens.custom.states.CustomStatType
import com.ixderix.twentyfourhours.screens.custom.states.CustomStatsInputState

@Composable
fun CustomStatUserInput(
    state: CustomStatsInputState,
    onEvent: (CustomStatsOnEvent) -> Unit
) {
    DefaultCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        onClick = {}
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.create_your_own_statistics),
                style = MaterialTheme.typography.headlineMedium
            )
            ChooseCustomStatType(state = state, onEvent = onEvent)
            // The first-type menu appears as soon as any statistic type is chosen, because every
            // statistic type needs at least one habit type.
            AnimatedVisibility(
                visible = state.statType != null
            ) {
                HabitTypeMenu(
                    types = state.types,
                    type = state.firstType,
                    onEvent = remember(onEvent) {
                        { type -> onEvent(CustomStatsOnEvent.ChooseFirstType(type)) }
                    }
                )
            }
            // Only the Connection statistic compares two types, so only it shows the second menu.
            AnimatedVisibility(
                visible = state.statType == CustomStatType.Connection
            ) {
                // The second type can't be the one already chosen as first type
                HabitTypeMenu(
                    types = state.types.filter { it != state.firstType },
                    type = state.secondType,
                    onEvent = remember(onEvent) {
                        { type -> onEvent(CustomStatsOnEvent.ChooseSecondType(type)) }
                    },
                    false
                )
            }
            AnimatedVisibility(
                visible = state.names.isNotEmpty() && state.statType == CustomStatType.Name
            ) {
                // This check repeats the visibility test and adds firstType != null, so ChooseName
                // is only composed when a first type has been picked.
                if (state.names.isNotEmpty() && state.statType == CustomStatType.Name && state.firstType != null) ChooseName(
                    habitType = state.firstType,
                    currentName = state.name,
                    onEvent = onEvent,
                    names = state.names
                )
            }
            // The when picks the first flag that is set, so only one message shows at a time. For
            // example, if isErrorStat and isErrorTypes are both true, only the choose-a-statistic
            // message appears. With no flag set, the text is empty.
            val errorText = when {
                state.isErrorStat -> stringResource(id = R.string.choose_a_type_of_statistic_first)
                state.isErrorName -> stringResource(id = R.string.choose_a_name_before_running_statistics)
                state.isErrorTypes -> stringResource(id = R.string.choose_types_before_running_statistics)
                else -> ""
            }
            Text(
                text = errorText,
                color = MaterialTheme.colorScheme.error
            )
            // The button only sends PopulateStats; nothing in this card checks the choices before
            // sending it.
            Button(
                onClick = remember(onEvent) {
                    { onEvent(CustomStatsOnEvent.PopulateStats) }
                },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.run_statistics))
            }
        }
    }
}
