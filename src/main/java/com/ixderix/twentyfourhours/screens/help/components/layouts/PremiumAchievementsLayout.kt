/*
 * Shows a four-step help sequence as a centered vertical stack of ExplanationCard items, each
 * taking its title and body text from string resources. The cards appear in step order from one to
 * four. It takes no parameters and holds no state.
 */
package com.ixderix.twentyfourhours.screens.help.components.layouts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.help.components.ExplanationCard

@Composable
internal fun PremiumAchievementsLayout() {
    // The column fills the width with 16dp padding on all sides and 16dp between cards, so the
    // four cards have three gaps, 48dp in all, plus 32dp of vertical padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Each card gets an empty content slot and an empty click lambda, so this layout supplies
        // only its title and text.
        ExplanationCard(
            title = stringResource(R.string.step_1_start_your_habit_journey),
            text = stringResource(R.string.step_1_start_your_habit_journey_exp),
            content = {},
            onClick = {},
        )

        ExplanationCard(
            title = stringResource(R.string.step_2_achieve_milestones),
            text = stringResource(R.string.step_2_achieve_milestones_exp),
            content = {},
            onClick = {},
        )

        ExplanationCard(
            title = stringResource(R.string.step_3_check_your_achievements),
            text = stringResource(R.string.step_3_check_your_achievements_exp),
            content = {},
            onClick = {},
        )

        // Each step pairs a title resource with a resource of the same name ending in _exp, and
        // adding a step here needs both.
        ExplanationCard(
            title = stringResource(R.string.step_4_unlock_premium),
            text = stringResource(R.string.step_4_unlock_premium_exp),
            content = {},
            onClick = {},
        )
    }
}
