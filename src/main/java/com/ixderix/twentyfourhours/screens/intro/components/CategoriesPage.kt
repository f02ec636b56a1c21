package com.ixderix.twentyfourhours.screens.intro.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.helpers.levels.Level
import com.ixderix.twentyfourhours.screens.types.main.components.HabitTypeItem

@Composable
fun CategoriesPage(categories: List<HabitType>) {
    Column {
        categories.forEach {
            // Each category gets the same fixed progress, reward and level. It is disabled and has
            // empty callbacks, so it can only be viewed.
            HabitTypeItem(
                habitType = it,
                weeklyProgress = 0.33f,
                reward = 1f,
                onEvent = { },
                openDialog = { },
                level = Level.LevelOne,
                enabled = false
            )
        }
    }
}
