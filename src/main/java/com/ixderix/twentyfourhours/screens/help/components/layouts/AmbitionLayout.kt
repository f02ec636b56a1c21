/*
 * Builds the help section that explains ambitions as four explanation cards stacked in a padded,
 * centred column. Two sample ambitions, a weekly counter goal and a weekly hours limit, are built
 * in memory from string resources and paired with entries from the passed categories list. The
 * second and third cards render these samples with the same AmbitionItem used for real ambitions.
 * The first and last cards show AmbitionHero and AmbitionUsage. The samples have no id, and both
 * items send their events to an empty lambda.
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
import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.AmbitionType
import com.ixderix.twentyfourhours.database.objects.AmbitionWithType
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.TimeSpan
import com.ixderix.twentyfourhours.screens.ambitions.screen.components.AmbitionItem
import com.ixderix.twentyfourhours.screens.help.components.ExplanationCard

@Composable
fun AmbitionLayout(
    categories: List<HabitType>
) {
    // Sample ambitions shown as examples in the explanation cards
    val goalCategory = categories[0]
    // This goal is a weekly counter that is not a limit, with progress 1 out of a quantity of 10.
    val goalAmbition = Ambition(
        id = null,
        habitTypeId = 1,
        name = stringResource(R.string.algebra_exercises),
        timeSpan = TimeSpan.Weekly,
        ambitionType = AmbitionType.Counter,
        isLimit = false,
        repetitive = true,
        currentProgress = 1f,
        quantity = 10f
    )
    val goal = AmbitionWithType(
        goalAmbition,
        goalCategory
    )
    val limitCategory = categories[2]
    // This limit is an hours ambition with isLimit set to true, showing 2 of an allowed 8 hours
    // for the week.
    val limitAmbition = Ambition(
        id = null,
        habitTypeId = 3,
        name = stringResource(R.string.too_much_reading),
        timeSpan = TimeSpan.Weekly,
        ambitionType = AmbitionType.Hours,
        isLimit = true,
        repetitive = true,
        currentProgress = 2f,
        quantity = 8f
    )
    val limit = AmbitionWithType(
        limitAmbition,
        limitCategory
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ExplanationCard(
            stringResource(R.string.what_are_ambitions),
            stringResource(R.string.what_are_ambitions_exp),
            {},
            content = { AmbitionHero() }
        )
        ExplanationCard(
            title = stringResource(R.string.goals),
            text = stringResource(R.string.goals_exp),
            {}
        ) {
            // The onEvent lambda is empty, so interacting with this sample item changes nothing.
            AmbitionItem(
                ambitionWithType = goal,
                onEvent = {}
            )
        }
        ExplanationCard(
            title = stringResource(R.string.limits),
            text = stringResource(R.string.limits_exp),
            {}
        ) {
            AmbitionItem(
                ambitionWithType = limit,
                onEvent = {}
            )
        }
        ExplanationCard(
            stringResource(R.string.ambitions_usage),
            stringResource(R.string.ambitions_usage_exp),
            {},
            content = { AmbitionUsage() }
        )
    }
}
