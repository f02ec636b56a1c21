/*
 * A card with a heading and the category's experience bar. The level is derived from the raw
 * experience by Levels.distinguishLevel and passed with it to ExperienceProgressBar.
 */
package com.ixderix.twentyfourhours.screens.types.display.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.components.general.DefaultCard
import com.ixderix.twentyfourhours.helpers.levels.Levels

/**
 * The experience the category has earned, with its level.
 *
 * @param experience the category's experience
 */
@Composable
fun ExperienceOfType(experience: Int) {
    // The empty onClick means tapping the card does nothing.
    DefaultCard(modifier = Modifier.padding(8.dp), onClick = {}) {
        Text(
            text = stringResource(R.string.experience),
            modifier = Modifier.padding(8.dp),
            style = MaterialTheme.typography.headlineMedium
        )
        // The level is recomputed from the current experience on each recomposition, so the bar
        // and its label follow any change.
        ExperienceProgressBar(
            experience = experience,
            level = Levels.distinguishLevel(experience),
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        )
    }
}
