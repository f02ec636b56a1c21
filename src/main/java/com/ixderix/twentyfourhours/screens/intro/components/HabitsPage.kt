/*
 * Builds three sample habits (activity, general and counter) from the first three entries of the
 * given categories and shows each one under a centred heading in a scrolling column. It uses the
 * same item composables as the home tabs. The samples are rebuilt on each composition from string
 * resources and getEmptyCalendar, and nothing is read from or written to storage. Each item gets
 * empty callbacks, so the page only displays the samples. The caller must pass at least three
 * categories, in activity, general, counter order.
 */
package com.ixderix.twentyfourhours.screens.intro.components

import android.icu.util.Calendar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.objects.Count
import com.ixderix.twentyfourhours.database.objects.CounterHabit
import com.ixderix.twentyfourhours.database.objects.CounterHabitWithType
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.functions.getEmptyCalendar
import com.ixderix.twentyfourhours.screens.home.tabs.components.counter.CounterHabitItem
import com.ixderix.twentyfourhours.screens.home.tabs.components.habit.ActivityHabitItem
import com.ixderix.twentyfourhours.screens.home.tabs.components.habit.GeneralHabitItem

@Composable
fun HabitsPage(
    categories: List<HabitType>
) {

    // Indexing throws if the list is shorter than needed, so a list with fewer than three
    // categories makes this page fail here or at the later indexes.
    val activityCategory = categories[0]
    // The activity sample spans one hour: endTime takes a getEmptyCalendar value and adds one
    // HOUR_OF_DAY to it. That gives the from-an-hour-to-an-hour range named in the heading.
    val activityName = stringResource(R.string.math)
    // id stays null because the sample is never stored. habitTypeId 1, 2 and 3 are fixed and do not
    // read the list, so they must match the order of categories.
    val activityHabitWithType = HabitWithType(
        Habit(
            habitTypeId = 1,
            name = activityName,
            experience = 10,
            date = getEmptyCalendar(),
            startTime = getEmptyCalendar(),
            endTime = getEmptyCalendar().apply { add(Calendar.HOUR_OF_DAY, 1) }
        ),
        habitType = activityCategory
    )

    // No endTime is passed here, so this sample uses the Habit default for it and shows a single
    // time in the day.
    val generalCategory = categories[1]
    val generalName = stringResource(R.string.water_plants)
    val generalHabitWithType = HabitWithType(
        Habit(
            habitTypeId = 2,
            name = generalName,
            experience = 10,
            date = getEmptyCalendar(),
            startTime = getEmptyCalendar()
        ),
        habitType = generalCategory
    )

    val counterCategory = categories[2]
    // An empty count list makes the counter sample start at nothing.
    val counts = listOf<Count>()
    val counterName = stringResource(R.string.books_read)
    // Unlike the two Habit samples, the counter sample carries no date or time fields, and its
    // subCountsExperience is zero.
    val counterHabitWithType = CounterHabitWithType(
        CounterHabit(
            habitTypeId = 3,
            name = counterName,
            subCountsExperience = 0
        ),
        habitType = counterCategory,
        counts = counts
    )

    // verticalScroll keeps all three samples reachable on short screens, and spacedBy puts 8dp
    // between every child, dividers included.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.activity_a_duration_from_an_hour_to_an_hour),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
        // The no-op onEvent and onClick lambdas keep taps on the sample from reaching any event
        // handling.
        ActivityHabitItem(
            habitWithType = activityHabitWithType,
            onEvent = { },
            onClick = { }
        )
        HorizontalDivider()
        Text(
            text = stringResource(R.string.general_specific_time_in_a_day),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
        GeneralHabitItem(
            habitWithType = generalHabitWithType,
            onEvent = { },
            onClick = { }
        )
        HorizontalDivider()
        Text(
            text = stringResource(R.string.counter_with_no_hour_or_date),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
        CounterHabitItem(
            counterHabitWithType = counterHabitWithType,
            onEvent = { },
            onClick = { }
        )
    }
}
