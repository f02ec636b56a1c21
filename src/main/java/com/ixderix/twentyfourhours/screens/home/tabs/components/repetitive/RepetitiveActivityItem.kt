/*
 * Draws one tappable card for a repeating habit: the habit's own row comes first, then a line that
 * sums up which days it repeats on. The habit row is chosen by whether the habit has an end time,
 * and its events are ignored here. The summary uses how many entries `daysOfRepeat` holds. Those
 * entries are indexes into the list from `getDaysOfWeek`, and `getToday` is compared against the
 * same indexes.
 */
package com.ixderix.twentyfourhours.screens.home.tabs.components.repetitive

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Repeat
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.components.general.DefaultCard
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.functions.getDaysOfWeek
import com.ixderix.twentyfourhours.functions.getToday
import com.ixderix.twentyfourhours.screens.home.tabs.components.habit.ActivityHabitItem
import com.ixderix.twentyfourhours.screens.home.tabs.components.habit.GeneralHabitItem

import java.util.Locale

/**
 * The caller's `modifier` is applied to the inner `Column`, not to the card. The card always gets
 * a fixed 8.dp padding. A tap on the card or on the nested habit row calls the same `onClick`.
 */
@Composable
fun RepetitiveActivityItem(
    modifier: Modifier = Modifier,
    habitWithType: HabitWithType,
    onClick: () -> Unit
) {
    // This is read once per composition and used in the fallback lists to highlight the entry
    // whose index equals it.
    val today = getToday()
    DefaultCard(
        modifier = Modifier.padding(8.dp),
        onClick = { onClick() },
        content = {
            Column(
                modifier = modifier.padding(4.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // A habit with an `endTime` is shown as an activity row; any other habit is shown
                // as a general row. Both rows get `disableBackground = true` so that the card
                // provides the background.
                if (habitWithType.habit.endTime != null) {
                    ActivityHabitItem(
                        habitWithType = habitWithType,
                        disableBackground = true,
                        onEvent = { },
                        onClick = { onClick() }
                    )
                } else {
                    GeneralHabitItem(
                        disableBackground = true,
                        onEvent = { },
                        onClick = { onClick() },
                        habitWithType = habitWithType
                    )
                }

                // The row always starts with the repeat icon and the repetitive label, followed by
                // a summary that depends on how many days are set.
                Row(
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(imageVector = Icons.Outlined.Repeat, contentDescription = null)
                    Text(text = stringResource(R.string.repetitive))

                    // This list holds day indexes into `getDaysOfWeek`. Its size picks the branch
                    // below, and a size other than 7, 6 or 5 falls through to listing each day.
                    val daysOfRepeat = habitWithType.habit.daysOfRepeat

                    when (daysOfRepeat?.size) {
                        // Every day of the week
                        7 -> Text(
                            text = stringResource(R.string.all_week),
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.Bold
                        )

                        // All days of the week except one
                        6 -> {
                            // All days of the week
                            val daysOfWeek = getDaysOfWeek(false)

                            // Take the day that is not repeated and lowercase its first letter
                            val dayNotRepeated = daysOfWeek
                                .filterIndexed { index, _ -> !habitWithType.habit.daysOfRepeat!!.contains(index) }[0]
                                .replaceFirstChar { it.lowercase(Locale.ROOT) }


                            // The filter keeps only the names whose index is not in
                            // `daysOfRepeat`, and element [0] is taken. For example, `daysOfRepeat
                            // = [0, 1, 2, 3, 5, 6]` leaves only the name at index 4, so the label
                            // reads the "everyday but" text followed by that name with its first
                            // letter lowercased.
                            Text(
                                text = "${stringResource(R.string.everyday_but)} $dayNotRepeated",
                                color = MaterialTheme.colorScheme.primary,
                                fontWeight = FontWeight.Bold
                            )
                        }

                        // Five days of the week
                        5 -> {
                            // All days of the week
                            val daysOfWeek = getDaysOfWeek(false)

                            // Days that are not repeated
                            val daysNotRepeated = daysOfWeek
                                .filterIndexed { index, _ -> !habitWithType.habit.daysOfRepeat!!.contains(index) }

                            // Check if only Saturday and Sunday are not repeated
                            if (daysNotRepeated.contains(getDaysOfWeek(false)[0]) && daysNotRepeated.contains(
                                    getDaysOfWeek(false)[6]
                                )
                            ) {
                                // With five days set, two names are left out. The weekdays label
                                // is used only when those two are the names at indexes 0 and 6.
                                // For `[1, 2, 3, 4, 5]` the label is shown, but for `[0, 1, 2, 3,
                                // 4]` (missing 5 and 6) the days are listed instead.
                                Text(
                                    text = stringResource(R.string.weekdays),
                                    color = MaterialTheme.colorScheme.primary,
                                    fontWeight = FontWeight.Bold
                                )
                            } else {
                                // Each set day becomes its own `Text`, in the order stored in
                                // `daysOfRepeat`, with names taken from `getDaysOfWeek(true)`.
                                // Every entry except the last gets a trailing ", ".
                                habitWithType.habit.daysOfRepeat!!.forEachIndexed { index, dayIndexOfWeek ->
                                    val day = getDaysOfWeek(true)[dayIndexOfWeek]
                                    // The entry whose index matches `today` is drawn bold in the
                                    // primary colour; the others use `onBackground`. Each `Text`
                                    // ellipsizes on its own when the row runs out of width.
                                    Text(
                                        text = "$day${if (index == habitWithType.habit.daysOfRepeat!!.size - 1) "" else ", "}",
                                        color = if (dayIndexOfWeek == today) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
                                        fontWeight = if (dayIndexOfWeek == today) FontWeight.Bold else FontWeight.Normal,
                                        overflow = TextOverflow.Ellipsis
                                    )
                                }
                            }
                        }

                        else -> {
                            // This is the same per-day listing as in the five-day fallback, used
                            // for every other count. For `[2, 4]` it shows the name at index 2
                            // followed by ", " and then the name at index 4.
                            habitWithType.habit.daysOfRepeat!!.forEachIndexed { index, dayIndexOfWeek ->
                                val day = getDaysOfWeek(true)[dayIndexOfWeek]
                                Text(
                                    text = "$day${if (index == habitWithType.habit.daysOfRepeat!!.size - 1) "" else ", "}",
                                    color = if (dayIndexOfWeek == today) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
                                    fontWeight = if (dayIndexOfWeek == today) FontWeight.Bold else FontWeight.Normal,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                        }
                    }
                }
            }
        }
    )
}
