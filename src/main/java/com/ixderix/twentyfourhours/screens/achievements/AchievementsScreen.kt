/*
 * Shows the user's achievements with a progress bar, a premium prompt and two tabs that split the
 * list into completed and incomplete entries. Everything is drawn from one state object held by
 * the view model. Both counts and both filtered lists are recomputed from it on each
 * recomposition. Tapping a tab calls toggleTabs, which is expected to update tabStateCompleted in
 * that state, and the new emission redraws the screen.
 */
package com.ixderix.twentyfourhours.screens.achievements

import androidx.activity.ComponentActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.achievements.components.AchievementItem
import com.ixderix.twentyfourhours.screens.achievements.components.AchievementProgressBar
import com.ixderix.twentyfourhours.screens.achievements.components.ClaimPremiumButton
import com.ixderix.twentyfourhours.screens.achievements.viewmodels.AchievementsViewModel

/**
 * The opt-in is needed for Modifier.animateItemPlacement, which the list items use.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AchievementsScreen(
    // Scoped to the hosting activity, so the screen shares the view model of AchievementDisplay
    model: AchievementsViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {

    // collectAsState with no initial value works on a StateFlow, so each new emission from the
    // view model recomposes this screen.
    val state by model.getState().collectAsState()

    // The two counts always add up to the list size, so 5 achievements with 3 done give 3 and 2.
    val completed = state.achievements.count { it.completed }
    val incomplete = state.achievements.count { it.completed.not() }

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The bar is skipped for an empty list, where both counts would be zero.
        if (state.achievements.isNotEmpty()) AchievementProgressBar(completed, incomplete)
        // The claim button needs every achievement done and at least one to exist, so 3 and 0
        // shows it, while an empty list (0 and 0) shows the text instead.
        if (incomplete == 0 && completed > 0) ClaimPremiumButton()
        else Text(
            text = stringResource(R.string.finish_all_achievements_to_receive_premium_for_free),
            modifier = Modifier.padding(8.dp)
        )

        // Both buttons read the same boolean, so exactly one of them is selected at any time.
        SingleChoiceSegmentedButtonRow {
            SegmentedButton(
                selected = state.tabStateCompleted,
                onClick = { model.toggleTabs(true) },
                shape = RoundedCornerShape(8.dp),
                border = SegmentedButtonDefaults.borderStroke(Color.Transparent, 0.dp)
            ) { Text("Completed") }
            SegmentedButton(
                selected = state.tabStateCompleted.not(),
                onClick = { model.toggleTabs(false) },
                shape = RoundedCornerShape(8.dp),
                border = SegmentedButtonDefaults.borderStroke(Color.Transparent, 0.dp)
            ) { Text("Incomplete") }
        }

        // Each tab has its own LazyColumn, so switching tabs replaces the whole list.
        if (state.tabStateCompleted) {
            LazyColumn {
                items(state.achievements.filter { it.completed }) {
                    AchievementItem(modifier = Modifier.animateItemPlacement(), it)
                }
            }
        } else {
            LazyColumn {
                items(state.achievements.filter { it.completed.not() }) {
                    AchievementItem(modifier = Modifier.animateItemPlacement(), it)
                }
            }
        }
    }
}
