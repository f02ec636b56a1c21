/*
 * Shows a habit type as its icon and name side by side, both in the type's colour, which Color()
 * builds from type.color. The icon has no content description because the name beside it says the
 * same.
 */
package com.ixderix.twentyfourhours.screens.ambitions.screen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.database.objects.HabitType

@Composable
fun HabitTypeItemText(type: HabitType) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        Icon(imageVector = type.icon, contentDescription = null, tint = Color(type.color))
        Text(text = type.name, color = Color(type.color))
    }
}
