/*
 * Shows one achievement as a card with a star icon and localized title, the localized description,
 * and a progress counter. Title and description are resolved from the achievement's type against
 * the current Compose context, so they follow the app's locale.
 */
package com.ixderix.twentyfourhours.screens.achievements.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.outlined.StarRate
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.components.general.DefaultCard
import com.ixderix.twentyfourhours.database.objects.Achievement
import com.ixderix.twentyfourhours.database.objects.getDescription
import com.ixderix.twentyfourhours.database.objects.getTitle

@Composable
fun AchievementItem(
	modifier: Modifier = Modifier,
	achievement: Achievement
) {
	// The card takes its own 16dp outer padding, while the caller's modifier is applied to the
	// inner column instead.
	DefaultCard(
		modifier = Modifier.padding(16.dp),
		onClick = { }
	) {
		// The caller's modifier comes before fillMaxWidth and the 8dp padding, so whatever the
		// caller sets is applied first.
		Column(
			modifier = modifier
				.fillMaxWidth()
				.padding(8.dp),
			verticalArrangement = Arrangement.spacedBy(8.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			Row(
				verticalAlignment = Alignment.CenterVertically,
				horizontalArrangement = Arrangement.spacedBy(8.dp)
			) {
				// Filled star once completed, outlined rating star otherwise
				Icon(
					imageVector = if (achievement.completed) Icons.Outlined.Star else Icons.Outlined.StarRate,
					contentDescription = null,
					tint = MaterialTheme.colorScheme.primary
				)
				// Primary colour matches the icon tint, so the icon and title read as one heading.
				Text(
					text = achievement.achievementType.getTitle(LocalContext.current),
					color = MaterialTheme.colorScheme.primary,
					style = MaterialTheme.typography.headlineMedium
				)
			}
			Text(text = achievement.achievementType.getDescription(LocalContext.current))
			// Values are shown as stored, with no clamping; progress 3 and goal 10 gives "3/10".
			Text(text = "${achievement.progress}/${achievement.goal}")
		}
	}
}
