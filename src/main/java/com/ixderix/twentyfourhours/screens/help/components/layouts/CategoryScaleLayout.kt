/*
 * Builds a static help page about the category scale as a vertical column of five explanation
 * cards, each taking its title and body from string resources plus a small visual sample as
 * content. The column fills the width with 16dp padding, spaces the cards 16dp apart and centers
 * them horizontally. It holds no state, and every click handler is an empty lambda, so the page
 * only displays.
 */
package com.ixderix.twentyfourhours.screens.help.components.layouts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.Group
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.help.components.ExplanationCard

@Composable
fun CategoryScaleLayout() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The sample is one assist chip with a fixed text label and its own 16dp padding; tapping
        // it does nothing.
        ExplanationCard(
            title = stringResource(R.string.the_category_scale),
            text = stringResource(R.string.the_category_scale_exp),
            onClick = { },
            content = {
                AssistChip(
                    modifier = Modifier.padding(16.dp),
                    onClick = { },
                    label = { Text("Fitness", style = MaterialTheme.typography.labelLarge) }
                )
            }
        )
        // Two circles are emitted: the first tinted with the negative-score color resource, the
        // second left at Icon's default tint from the current content color, so a colored marker
        // stands against a plain one. Both have null content descriptions, so accessibility
        // services treat them as decorative.
        ExplanationCard(
            title = stringResource(R.string._1_to_50_negative_impact),
            text = stringResource(R.string._1_to_50_negative_impact_exp),
            onClick = { },
            content = {
                Icon(
                    imageVector = Icons.Default.Circle,
                    contentDescription = null,
                    tint = colorResource(R.color.negative_score_icon_color)
                )
                Icon(
                    imageVector = Icons.Default.Circle,
                    contentDescription = null
                )
            }
        )
        // Mirrors the previous card, but with the positive-score color on the first circle.
        ExplanationCard(
            title = stringResource(R.string._51_to_100_positive_impact),
            text = stringResource(R.string._51_to_100_positive_impact_exp),
            onClick = { },
            content = {
                Icon(
                    imageVector = Icons.Default.Circle,
                    contentDescription = null,
                    tint = colorResource(R.color.positive_score_icon_color)
                )
                Icon(
                    imageVector = Icons.Default.Circle,
                    contentDescription = null
                )
            }
        )
        // One group icon, enlarged to 32dp from Icon's default 24dp.
        ExplanationCard(
            title = stringResource(R.string.why_does_it_matter),
            text = stringResource(R.string.why_does_it_matter_exp),
            onClick = { },
            content = {
                Icon(
                    modifier = Modifier.size(32.dp),
                    imageVector = Icons.Default.Group,
                    contentDescription = null
                )
            }
        )
        // The empty content lambda means this card shows only its title and text.
        ExplanationCard(
            title = stringResource(R.string.category_score_effects),
            text = stringResource(R.string.category_score_effects_exp),
            onClick = { },
            content = { }
        )
    }
}
