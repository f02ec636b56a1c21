/*
 * Lists three premium features as a centered vertical stack of ExplanationCard items, each with a
 * title and explanation read from string resources. No extra content or click action is given to
 * the cards. It takes no parameters and holds no state.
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
internal fun PremiumLayout() {
    // This uses the same 16dp padding and 16dp spacing as PremiumAchievementsLayout, so the three
    // cards have two gaps, 32dp in all.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Each title resource pairs with a resource of the same name ending in _exp for its body,
        // and the two stats cards below follow the same pattern.
        ExplanationCard(
            title = stringResource(R.string.ad_free_experience),
            text = stringResource(R.string.ad_free_experience_exp),
            content = {},
            onClick = {},
        )

        ExplanationCard(
            title = stringResource(R.string.category_name_stats),
            text = stringResource(R.string.category_name_stats_exp),
            content = {},
            onClick = {},
        )

        ExplanationCard(
            title = stringResource(R.string.detailed_category_stats),
            text = stringResource(R.string.detailed_category_stats_exp),
            content = {},
            onClick = {},
        )
    }
}
