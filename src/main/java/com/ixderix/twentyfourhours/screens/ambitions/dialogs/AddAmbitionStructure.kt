/*
 * Builds the content of a dialog for adding an ambition from the state of an
 * AmbitionDialogViewModel that Hilt supplies. When the state holds no types, it shows a message
 * and a button that only calls onDismiss. Otherwise it shows pager buttons above a three-page
 * pager. Both get the same pager state and the view model's onEvent, so page changes made from the
 * buttons show in the pager, and events from either go back to the one view model.
 */
package com.ixderix.twentyfourhours.screens.ambitions.dialogs

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.ambitions.dialogs.components.AmbitionDialogPager
import com.ixderix.twentyfourhours.screens.ambitions.dialogs.components.AmbitionPagerButtons
import com.ixderix.twentyfourhours.screens.ambitions.viewmodels.AmbitionDialogViewModel

@Composable
fun AddAmbitionStructure(
    ambitionDialogViewModel: AmbitionDialogViewModel = hiltViewModel(),
    onDismiss: () -> Unit
) {
    // Reading the state through collectAsState recomposes this dialog on each emission, so the
    // branch below changes as soon as types appear.
    val state by ambitionDialogViewModel.state.collectAsState()
    // This pager starts on page 0 and has a fixed count of 3 pages. It is created here, not in the
    // children, so the buttons and the pager share one remembered page position.
    val pagerState = rememberPagerState(0) { 3 }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .animateContentSize()
            .navigationBarsPadding()
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (state.types.isEmpty()) {
            Text(
                text = stringResource(id = R.string.add_habit_types_before_adding_habits),
                style = MaterialTheme.typography.headlineSmall
            )
            TextButton(onClick = { onDismiss() }) {
                Text(text = stringResource(id = R.string.okay))
            }
        } else {
            AmbitionPagerButtons(state, ambitionDialogViewModel::onEvent, pagerState, onDismiss)
            AmbitionDialogPager(state, ambitionDialogViewModel::onEvent, pagerState, ambitionDialogViewModel::getCounters)
        }
    }
}
