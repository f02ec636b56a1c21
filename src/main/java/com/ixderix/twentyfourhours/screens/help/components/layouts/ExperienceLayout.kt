/*
 * Renders the experience help section as a vertical stack of five explanation cards. The first
 * four take their title and text from paired string resources. The last takes its text from
 * Levels, using the current Android context. The column fills the width, centres its children,
 * spaces them 16 dp apart and has 16 dp padding all round.
 */
package com.ixderix.twentyfourhours.screens.help.components.layouts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.helpers.levels.Levels
import com.ixderix.twentyfourhours.screens.help.components.ExplanationCard

@Composable
fun ExperienceLayout() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        ExplanationCard(
            title = stringResource(R.string.what_is_experience),
            text = stringResource(R.string.what_is_experience_exp),
            icon = { }
        ) { }

        ExplanationCard(
            title = stringResource(R.string.how_does_it_work),
            text = stringResource(R.string.how_does_it_work_exp),
            icon = { }
        ) { }

        ExplanationCard(
            title = stringResource(R.string.personal_growth),
            text = stringResource(R.string.personal_growth_exp),
            icon = { }
        ) { }

        ExplanationCard(
            title = stringResource(R.string.does_experience_matter),
            text = stringResource(R.string.does_experience_matter_exp),
            icon = { }
        ) { }

        // The title string and the context are both read during composition, because
        // stringResource and LocalContext.current only work inside a composable. The context is
        // then handed to Levels.getLevelsToString to build the card text.
        val levels = stringResource(R.string.levels)
        val context = LocalContext.current
        ExplanationCard(
            title = levels,
            text = Levels.getLevelsToString(context),
            icon = { }
        ) { }
    }
}
