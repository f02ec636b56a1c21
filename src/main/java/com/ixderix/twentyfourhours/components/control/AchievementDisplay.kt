/*
 * Shows a sliding card with the title and description of the first achievement in the view model's
 * display state, and clears that display two seconds after visibility changes. On first
 * composition it also triggers a one-off achievement load, guarded by a boolean preference flag.
 * The view model owns the state: this composable reads it and calls loadAchievements and
 * emptyDisplay.
 */
package com.ixderix.twentyfourhours.components.control

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixderix.twentyfourhours.database.objects.getDescription
import com.ixderix.twentyfourhours.database.objects.getTitle
import com.ixderix.twentyfourhours.screens.achievements.viewmodels.AchievementsViewModel
import kotlinx.coroutines.delay

@Composable
fun AchievementDisplay(
    setPreference: (String, Boolean) -> Unit,
    getPreference: (String, Boolean) -> Boolean,
    // Scoped to the hosting activity rather than the current navigation entry
    model: AchievementsViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {
    // The no-argument collectAsState works only on a StateFlow, so each new display state
    // recomposes this function.
    val state by model.getDisplayState().collectAsState()

    // HACK: Run only once
    val preferenceTag = "loadedAchievements"
    // The flag is checked on every recomposition. Once setPreference stores true, later calls skip
    // loadAchievements, even after the app restarts if the preference persists.
    val loadedAchievements = getPreference(preferenceTag, false)
    if (!loadedAchievements) {
        model.loadAchievements()
        setPreference(preferenceTag, true)
    }

    AnimatedVisibility(
        visible = state.isShowing,
        enter = slideInVertically(),
        exit = slideOutVertically()
    ) {
        ElevatedCard(
            onClick = {},
            modifier = Modifier.padding(16.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Both texts use firstOrNull with a "" fallback, so an empty list shows blank
                // lines instead of throwing, for example while the card animates out.
                Text(
                    text = state.displayedAchievements.firstOrNull()?.achievementType
                        ?.getTitle(LocalContext.current) ?: "",
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineMedium,
                )
                Text(
                    text = state.displayedAchievements.firstOrNull()?.achievementType
                        ?.getDescription(LocalContext.current) ?: "",
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }

    // Keyed on isShowing, the effect restarts whenever it flips and also runs on first
    // composition. A flip before the 2000 ms delay ends cancels the pending emptyDisplay call.
    LaunchedEffect(state.isShowing) {
        delay(2000)
        model.emptyDisplay()
    }
}
