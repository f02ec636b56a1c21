/*
 * Builds a fixed sample of two weekly ambitions from the given categories and shows them with
 * AmbitionItem: a counter goal and an hours limit. Neither has an id, and both get empty click
 * callbacks, so the page can only be viewed.
 */
package com.ixderix.twentyfourhours.screens.intro.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.AmbitionType
import com.ixderix.twentyfourhours.database.objects.AmbitionWithType
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.TimeSpan
import com.ixderix.twentyfourhours.screens.ambitions.screen.components.AmbitionItem

@Composable
fun AmbitionsPage(categories: List<HabitType>) {
    // categories needs at least three entries, because this reads index 0 and the limit below
    // reads index 2. A shorter list throws IndexOutOfBoundsException. The habitTypeId values are
    // fixed and are not read from those categories. Here the goal shows 1.0 of 10.0 exercises.
    val goal = AmbitionWithType(
        Ambition(
            id = null,
            name = stringResource(R.string.algebra_exercises),
            habitTypeId = 1,
            timeSpan = TimeSpan.Weekly,
            ambitionType = AmbitionType.Counter,
            isLimit = false,
            repetitive = false,
            currentProgress = 1.0f,
            quantity = 10.0f
        ),
        habitType = categories[0]
    )
    // A limit, so this sample shows a habit to cut back, with progress 2.0 against a quantity of
    // 8.0.
    val limit = AmbitionWithType(
        Ambition(
            id = null,
            name = stringResource(R.string.too_much_reading),
            habitTypeId = 3,
            timeSpan = TimeSpan.Weekly,
            ambitionType = AmbitionType.Hours,
            isLimit = true,
            repetitive = false,
            currentProgress = 2.0f,
            quantity = 8.0f
        ),
        habitType = categories[2]
    )

    Column {
        AmbitionItem(goal, { })
        AmbitionItem(limit, { })
    }
}
