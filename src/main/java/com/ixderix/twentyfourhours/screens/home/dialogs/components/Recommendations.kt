/*
 * Renders a titled, horizontally scrolling strip of recommended habits, and tapping one reports
 * that habit to the caller. Recommendations draws the header and passes the same onEvent callback
 * unchanged to one RecommendationItem per list entry. Each item's click sends
 * HabitDialogEvent.SetRecommendation carrying its HabitWithType. No state is kept here, so what is
 * shown and what a click does are decided entirely by the caller.
 */
package com.ixderix.twentyfourhours.screens.home.dialogs.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.FeaturedPlayList
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.screens.home.events.HabitDialogEvent

@Composable
fun Recommendations(
    onEvent: (HabitDialogEvent) -> Unit,
    recommendations: List<HabitWithType>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Outlined.FeaturedPlayList,
                contentDescription = null,
            )
            Text(
                text = stringResource(R.string.recommendations),
                style = MaterialTheme.typography.headlineSmall,
            )
            Spacer(Modifier.weight(1f))
        }

        // An empty recommendations list leaves only the header visible, because the header row is
        // drawn whether or not there are items.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceAround
        ) {
            items(items = recommendations) { recommendation ->
                RecommendationItem(
                    habitWithType = recommendation,
                    onEvent = onEvent
                )
            }
        }
    }
}

@Composable
fun RecommendationItem(
    habitWithType: HabitWithType,
    onEvent: (HabitDialogEvent) -> Unit,
) {
    FilledTonalButton(
        onClick = { onEvent(HabitDialogEvent.SetRecommendation(habitWithType)) },
        modifier = Modifier
            .padding(8.dp),
        colors = ButtonDefaults.filledTonalButtonColors(
            containerColor = Color(habitWithType.habitType.color).copy(alpha = 0.2f)
        )

    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                imageVector = habitWithType.habitType.icon,
                contentDescription = null
            )
            Text(habitWithType.habitType.name)
            // The row has no spacing, so a type named "Sport" with habit name "Run" reads "Sport-
            // Run". A null name shows only "Sport".
            habitWithType.habit.name?.let {
                Text(
                    text = "- $it"
                )
            }
        }

    }
}
