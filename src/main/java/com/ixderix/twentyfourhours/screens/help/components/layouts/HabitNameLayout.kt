/*
 * Renders the habit-naming help section as three explanation cards in a full-width column. Each
 * card's title and text come from a pair of string resources, a name and its matching _exp entry.
 * It uses the same 16 dp padding, centring and spacing as ExperienceLayout.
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
fun HabitNameLayout() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Cards appear top to bottom in call order. The icon and trailing content lambdas are
        // empty, so each card is given only its title and text.
        ExplanationCard(
            title = stringResource(R.string.naming_your_habits),
            text = stringResource(R.string.naming_your_habits_exp),
            icon = { }
        ) { }

        ExplanationCard(
            title = stringResource(R.string.detailed_stats_and_insights),
            text = stringResource(R.string.detailed_stats_and_insights_exp),
            icon = { }
        ) { }

        ExplanationCard(
            title = stringResource(R.string.targeted_analysis),
            text = stringResource(R.string.targeted_analysis_exp),
            icon = { }
        ) { }
    }
}
