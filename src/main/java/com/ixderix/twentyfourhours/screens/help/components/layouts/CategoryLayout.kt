/*
 * Builds the help section about categories as three explanation cards stacked in a padded column.
 * The first card previews the given habit types as non-interactive items. The other two pass a
 * HelpRow to changeScreenRow when tapped, so the caller decides where the screen goes. The
 * composable holds no state of its own.
 */
package com.ixderix.twentyfourhours.screens.help.components.layouts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.helpers.levels.Level
import com.ixderix.twentyfourhours.screens.help.components.ExplanationCard
import com.ixderix.twentyfourhours.screens.help.objects.HelpRow
import com.ixderix.twentyfourhours.screens.help.objects.MainRow
import com.ixderix.twentyfourhours.screens.help.objects.SubRows
import com.ixderix.twentyfourhours.screens.types.main.components.HabitTypeItem

/**
 * Stateless entry point. categories only feeds the preview card, and changeScreenRow is invoked
 * solely from the two navigating cards' click handlers.
 */
@Composable
fun CategoryLayout(
    categories: List<HabitType>,
    changeScreenRow: (HelpRow) -> Unit
) {
    // The 16dp spacing separates the three cards, and the 16dp padding keeps them off the screen
    // edges.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // onClick is an empty lambda, so tapping this card triggers no navigation, unlike the two
        // cards below.
        ExplanationCard(
            title = stringResource(id = R.string.what_are_categories),
            text = stringResource(id = R.string.what_are_categories_exp),
            onClick = {}
        ) {
            // With an empty categories list this column draws nothing and the card shows only its
            // title and text. Items all show a third of usage at LevelOne, so every category looks
            // the same whatever its stored state.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Preview-only items: interactions are ignored
                categories.forEach { category ->
                    HabitTypeItem(
                        habitType = category,
                        usageShare = 0.33f,
                        clickModifier = Modifier,
                        totalHabitsCount = 0f,
                        onEvent = {},
                        showDialog = { },
                        level = Level.LevelOne
                    )
                }
            }
        }
        // A tap hands SubRows.HabitScale to the caller, not a MainRow. The trailing positional
        // true fills whichever parameter follows showLearnMore in ExplanationCard's signature.
        ExplanationCard(
            title = stringResource(id = R.string.adding_categories),
            text = stringResource(id = R.string.adding_categories_exp),
            onClick = {
                changeScreenRow(SubRows.HabitScale)
            },
            showLearnMore = true,
            true
        ) {
            // fillMaxSize stretches the icon to whatever space the card's content slot allows.
            // Being a material3 Icon, it is tinted with the current content color.
            Icon(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(id = R.drawable.add_hourglass),
                contentDescription = "Add type"
            )
        }
        // A tap hands MainRow.Habits to the caller, taking the user to the habits help row.
        ExplanationCard(
            title = stringResource(id = R.string.how_to_use_categories),
            text = stringResource(id = R.string.how_to_use_categories_exp),
            onClick = {
                changeScreenRow(MainRow.Habits)
            },
            showLearnMore = true
        ) {
            // The fixed 120dp size keeps the illustration from scaling with the card. A null
            // contentDescription makes accessibility services skip it as decorative.
            Image(
                modifier = Modifier.size(120.dp),
                painter = painterResource(id = R.drawable.tap_and_add),
                contentDescription = null
            )
        }
    }
}
