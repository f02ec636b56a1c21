/*
 * Renders the habit types in HabitTypeState as a vertically scrolling column, one HabitTypeItem
 * per entry. Each item gets its share of the total habit count from calculateAmountUsed and a
 * level derived from the type's experience. Tapping an item sends an OpenScreen event and then
 * navigates to the type screen. When the list is empty, a fading prompt is shown instead, and its
 * button opens the type dialog through the shared DialogsViewModel.
 */
package com.ixderix.twentyfourhours.screens.types.main.components

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.helpers.Screen
import com.ixderix.twentyfourhours.helpers.levels.Levels
import com.ixderix.twentyfourhours.screens.types.events.HabitTypeEvent
import com.ixderix.twentyfourhours.screens.types.states.HabitTypeState
import com.ixderix.twentyfourhours.viewmodels.DialogOptions
import com.ixderix.twentyfourhours.viewmodels.DialogsViewModel

/**
 * The default model is scoped to the hosting activity, so the cast throws if LocalContext is not a
 * ComponentActivity.
 */
@Composable
fun HabitTypeListDisplay(
    modifier: Modifier = Modifier,
    state: HabitTypeState,
    onEvent: (HabitTypeEvent) -> Unit,
    navHostController: NavHostController,
    model: DialogsViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
    ) {
        state.habitTypes.forEach {
            // The event is dispatched before navigate is called, so this order is kept on every
            // tap.
            val clickModifier = Modifier.clickable {
                onEvent(HabitTypeEvent.OpenScreen(it.habitType))
                navHostController.navigate(Screen.Type.route)
            }

            // The share passed here is this type's summed values divided by the total habit count,
            // or an even split when the total is zero.
            HabitTypeItem(
                it.habitType,
                calculateAmountUsed(
                    state.totalHabitsCount,
                    it.sumValues(),
                    state.habitTypes.size
                ),
                clickModifier,
                state.totalHabitsCount,
                onEvent,
                model::showDialog,
                Levels.distinguishLevel(it.habitType.experience)
            )
        }
        // Adds 200 dp of empty space after the last item, so the scroll can move it further up the
        // screen.
        Spacer(Modifier.height(200.dp))
    }

    // This block is drawn in the same parent after the list and is visible only while there are no
    // habit types.
    AnimatedVisibility(
        visible = state.habitTypes.isEmpty(),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.you_don_t_have_any_categories),
                color = MaterialTheme.colorScheme.primary
            )

            TextButton(
                onClick = {
                    model.showDialog(DialogOptions.Type)
                }
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(imageVector = Icons.Default.Add, contentDescription = null)
                    Text(text = "Add Your First Category")
                }
            }
        }
    }
}

/**
 * Returns count divided by sum. For example, with sum 10 and count 4 the result is 0.4. A zero sum
 * returns 1/size instead, so with size 4 the result is 0.25. With a zero sum and a size of 0, the
 * float division gives Infinity rather than throwing.
 */
fun calculateAmountUsed(sum: Float, count: Float, size: Int): Float {
    return if (sum == 0F) 1F / size else count / sum
}
