/*
 * Maps a habit's score and kind to the icon and color the UI shows for it. Scores split on 50, the
 * same neutral point ExperienceHelper uses. A lower score shows as falling in the error color, 50
 * shows as flat, and a higher score shows as rising in green. HabitKind is the enum that the icon
 * choice and the experience rules both switch on.
 */
package com.ixderix.twentyfourhours.helpers

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.material.icons.outlined.ArrowDropUp
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.PlusOne
import androidx.compose.material.icons.outlined.Remove
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

class HabitHelper {
    companion object {
        fun getIconHabitScore(habitScore: Int) : ImageVector {
            // Any value below 50, including negatives, takes the falling branch, and any value
            // above 50 takes the rising one.
            return if (habitScore < 50) {
                Icons.Outlined.ArrowDropDown
            } else if (habitScore == 50) {
                Icons.Outlined.Remove
            } else {
                Icons.Outlined.ArrowDropUp
            }
        }

        fun getIcon(habitKind: HabitKind) : ImageVector {
            return when (habitKind) {
                HabitKind.General -> Icons.Outlined.Event
                HabitKind.Activity -> Icons.Outlined.Schedule
                HabitKind.Counter -> Icons.Outlined.PlusOne
            }
        }

        fun getColorHabitScore(habitScore: Int, colorScheme: ColorScheme) : Color {
            return if (habitScore < 50) {
                colorScheme.error
            } else if (habitScore == 50) {
                colorScheme.onSurface
            } else {
                // This is a fixed green rather than a scheme color, so it stays the same in light
                // and dark schemes.
                Color.Green
            }
        }
    }

    enum class HabitKind {
        General,
        Activity,
        Counter
    }
}
