/*
 * Renders the help page for whichever row a HelpScreenState has selected, drawing one layout per
 * MainRow or SubRows value and nothing for null or any other value. Three sample HabitType values
 * are built here and passed to the category, habit and ambition layouts. The category and habit
 * layouts also get changeScreenRow, so they can switch to another row. The scroll position goes
 * back to the top when the selected row changes, unless openScreen is set.
 */
package com.ixderix.twentyfourhours.screens.help

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Book
import androidx.compose.material.icons.outlined.EnergySavingsLeaf
import androidx.compose.material.icons.outlined.School
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.screens.help.components.layouts.AmbitionLayout
import com.ixderix.twentyfourhours.screens.help.components.layouts.CategoryLayout
import com.ixderix.twentyfourhours.screens.help.components.layouts.CategoryScaleLayout
import com.ixderix.twentyfourhours.screens.help.components.layouts.ExperienceLayout
import com.ixderix.twentyfourhours.screens.help.components.layouts.HabitNameLayout
import com.ixderix.twentyfourhours.screens.help.components.layouts.HabitsLayout
import com.ixderix.twentyfourhours.screens.help.components.layouts.PremiumAchievementsLayout
import com.ixderix.twentyfourhours.screens.help.components.layouts.PremiumLayout
import com.ixderix.twentyfourhours.screens.help.components.layouts.VideoTutorialsLayout
import com.ixderix.twentyfourhours.screens.help.objects.HelpRow
import com.ixderix.twentyfourhours.screens.help.objects.HelpScreenState
import com.ixderix.twentyfourhours.screens.help.objects.MainRow
import com.ixderix.twentyfourhours.screens.help.objects.SubRows

@Composable
fun HelpRowScreen(helpState: HelpScreenState, changeScreenRow: (HelpRow) -> Unit) {
    // This list is not remembered, so it is rebuilt on every recomposition. stringResource only
    // works inside a composable, so the names cannot move to a top-level constant as written. The
    // ids run from 1 to 3, and each color is turned into an ARGB int with toArgb.
    val habitTypes = listOf(
        HabitType(
            1,
            stringResource(id = R.string.studying),
            Color.Blue.toArgb(),
            Icons.Outlined.School,
            80
        ),
        HabitType(
            2,
            stringResource(id = R.string.gardening),
            Color.Green.toArgb(),
            Icons.Outlined.EnergySavingsLeaf,
            80
        ),
        HabitType(
            3,
            stringResource(id = R.string.reading),
            Color.Gray.toArgb(),
            Icons.Outlined.Book,
            80
        )
    )

    // One scroll state is kept across row changes while this screen stays composed. Without the
    // effect below, a newly chosen row would open at the previous row's offset.
    val scrollState = rememberScrollState()
    // Because the effect is keyed on helpRow, it restarts each time the row changes and cancels
    // any scroll animation still running. When openScreen is true it does nothing, so the current
    // offset is kept.
    LaunchedEffect(helpState.helpRow) {
        if (!helpState.openScreen) {
            scrollState.animateScrollTo(0)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only Categories and Habits receive changeScreenRow, so only their layouts can move to
        // another row. Ambitions gets the habit types but no callback.
        when (helpState.helpRow) {
            MainRow.VideoTutorials -> {
                VideoTutorialsLayout()
            }

            MainRow.Categories -> {
                CategoryLayout(habitTypes, changeScreenRow)
            }

            MainRow.Habits -> {
                HabitsLayout(habitTypes, changeScreenRow)
            }

            MainRow.Ambitions -> {
                AmbitionLayout(habitTypes)
            }

            SubRows.Experience -> {
                ExperienceLayout()
            }

            SubRows.HabitScale -> {
                CategoryScaleLayout()
            }

            SubRows.HabitName -> {
                HabitNameLayout()
            }

            SubRows.Premium -> {
                PremiumLayout()
            }

            SubRows.PremiumAchievements -> {
                PremiumAchievementsLayout()
            }
            // A null row, or any HelpRow not matched above, leaves the scrollable column empty
            // instead of failing.
            null -> {}
            else -> {}
        }
    }
}
