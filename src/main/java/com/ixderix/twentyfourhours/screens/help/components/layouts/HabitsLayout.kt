/*
 * Builds the habits section of the help screen as one scrolling-free column of explanation cards.
 * Three sample habits are created in memory, one per habit kind, each paired with an entry of
 * categories and shown inside its card through the same item composables the home tabs use. The
 * remaining cards only carry text and, when tapped, pass a HelpRow to changeScreenRow so the
 * caller can move to another help topic. No state is held here; everything is rebuilt from the
 * arguments and string resources on each composition.
 */
package com.ixderix.twentyfourhours.screens.help.components.layouts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.objects.CounterHabit
import com.ixderix.twentyfourhours.database.objects.CounterHabitWithType
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.functions.getEmptyCalendar
import com.ixderix.twentyfourhours.screens.help.components.ExplanationCard
import com.ixderix.twentyfourhours.screens.help.objects.HelpRow
import com.ixderix.twentyfourhours.screens.help.objects.MainRow
import com.ixderix.twentyfourhours.screens.help.objects.SubRows
import com.ixderix.twentyfourhours.screens.home.tabs.components.counter.CounterHabitItem
import com.ixderix.twentyfourhours.screens.home.tabs.components.habit.ActivityHabitItem
import com.ixderix.twentyfourhours.screens.home.tabs.components.habit.GeneralHabitItem

/**
 * categories must hold at least three entries, because indexes 0, 1 and 2 are read directly; a
 * shorter list makes categories[2] throw IndexOutOfBoundsException during composition. The
 * hardcoded habitTypeId values 1, 2 and 3 are not taken from those entries.
 */
@Composable
fun HabitsLayout(
    categories: List<HabitType>,
    changeScreenRow: (HelpRow) -> Unit
) {
    // The samples are not wrapped in remember, so they are recreated on every recomposition; they
    // have a null id and are never saved. Names come from string resources, so they follow the
    // device language.
    val mathHabitWithType = HabitWithType(
        Habit(
            id = null,
            name = stringResource(id = R.string.math),
            habitTypeId = 1,
            experience = 10,
            date = getEmptyCalendar(),
            startTime = getEmptyCalendar(),
            endTime = getEmptyCalendar()
        ),
        habitType = categories[0]
    )
    // endTime is left to the Habit default here, unlike the activity sample above.
    val waterHabitWithType = HabitWithType(
        Habit(
            id = null,
            name = stringResource(id = R.string.water_plants),
            habitTypeId = 2,
            experience = 10,
            date = getEmptyCalendar(),
            startTime = getEmptyCalendar(),
        ),
        habitType = categories[1]
    )
    // The counter sample starts with zero experience and streak and an empty counts list, so it
    // renders in its empty state.
    val counterWithType = CounterHabitWithType(
        CounterHabit(
            id = null,
            name = stringResource(id = R.string.books_read),
            habitTypeId = 3,
            subCountsExperience = 0
        ),
        habitType = categories[2],
        counts = listOf()
    )

    // Cards share 16dp outer padding and 16dp gaps between them, and are centred horizontally
    // inside the full width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The introduction card has an empty content slot and a no-op onClick, so it shows text
        // only and cannot navigate.
        ExplanationCard(
            title = stringResource(id = R.string.what_are_habits),
            text = stringResource(id = R.string.what_are_habits_exp),
            onClick = { },
            content = { }
        )

        // This line of plain text sits between the introduction and the three sample cards it
        // announces.
        Text(text = stringResource(id = R.string.there_are_3_types_of_habits))

        // The three sample cards show a real item of each habit kind, but every callback is a
        // no-op, so tapping does nothing on this screen.
        ExplanationCard(
            title = stringResource(id = R.string.activity),
            text = stringResource(id = R.string.activity_exp),
            content = {
                ActivityHabitItem(
                    habitWithType = mathHabitWithType,
                    onEvent = { },
                    onClick = { }
                )
            },
            onClick = { }
        )

        // The general sample reuses GeneralHabitItem with the water-plants habit built above,
        // paired with categories[1].
        ExplanationCard(
            title = stringResource(id = R.string.general),
            text = stringResource(id = R.string.general_exp),
            content = {
                GeneralHabitItem(
                    habitWithType = waterHabitWithType,
                    onEvent = { },
                    onClick = { }
                )
            },
            onClick = { }
        )

        // The counter sample passes counterWithType to CounterHabitItem, so it renders with the
        // empty counts list set above.
        ExplanationCard(
            title = stringResource(id = R.string.counter),
            text = stringResource(id = R.string.counter_exp),
            content = {
                CounterHabitItem(
                    counterHabitWithType = counterWithType,
                    onEvent = { },
                    onClick = { }
                )
            },
            onClick = { }
        )

        // Only cards with showLearnMore = true navigate; their onClick hands a HelpRow to
        // changeScreenRow, which the caller uses to switch the help screen.
        ExplanationCard(
            title = stringResource(id = R.string.categories_habits),
            text = stringResource(id = R.string.categories_habits_exp),
            showLearnMore = true,
            onClick = { changeScreenRow(MainRow.Categories) },
            content = { }
        )

        // This is the only card that sets divider = true. It opens SubRows.HabitName, a sub-topic,
        // rather than a MainRow, so the reader goes directly to the first step of creating a
        // habit.
        ExplanationCard(
            title = stringResource(id = R.string.creating_habits),
            text = stringResource(id = R.string.creating_habits_exp),
            showLearnMore = true,
            divider = true,
            onClick = {
                changeScreenRow(SubRows.HabitName)
            },
            content = { }
        )

        // Tapping this card leads to the experience sub-topic through SubRows.Experience.
        ExplanationCard(
            title = stringResource(id = R.string.experience_points),
            text = stringResource(id = R.string.experience_points_exp),
            showLearnMore = true,
            onClick = { changeScreenRow(SubRows.Experience) },
            content = { }
        )

        // Goals and limits are explained under MainRow.Ambitions, so this card switches to that
        // main topic rather than to a sub-row.
        ExplanationCard(
            title = stringResource(id = R.string.goals_limits),
            text = stringResource(id = R.string.goals_limits_exp),
            showLearnMore = true,
            onClick = { changeScreenRow(MainRow.Ambitions) },
            content = { }
        )
    }
}
