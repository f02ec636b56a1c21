package com.ixderix.twentyfourhours.screens.intro.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.helpers.levels.Level
import com.ixderix.twentyfourhours.screens.types.main.components.HabitTypeItem

@Composable
fun CategoriesPage(categories: List<HabitType>) {
    Column {
        categories.forEach {
            // Each category gets the same fixed share and level. It has no click and empty
            // callbacks, so it can only be viewed.
            HabitTypeItem(
                habitType = it,
                usageShare = 0.33f,
                clickModifier = Modifier,
                totalHabitsCount = 1f,
                onEvent = { },
                showDialog = { },
                level = Level.LevelOne
            )
        }
    }
}
