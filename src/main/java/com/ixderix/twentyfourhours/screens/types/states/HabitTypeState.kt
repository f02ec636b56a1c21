/*
 * Holds screen state for habit types: chart inputs per type, a loading flag, and edit-form fields
 * with error flags.
 */
package com.ixderix.twentyfourhours.screens.types.states

import androidx.compose.ui.graphics.vector.ImageVector
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.screens.custom.charts.objects.UsedTypeChartInput

/**
 * Defaults give a loading screen with an empty form; each error flag may be null as well as true
 * or false.
 */
data class HabitTypeState(
    val habitTypes: List<UsedTypeChartInput> = listOf(),
    val isLoading: Boolean = true,
    val editedHabitType: HabitType? = null,
    val id: Int? = null,
    val name: String = "",
    val color: Int? = null,
    val icon: ImageVector? = null,
    var habitScore: Int? = null,
    val totalHabitsCount: Float = 0f,
    val isErrorName: Boolean? = null,
    val isErrorColor: Boolean? = null,
    val isErrorIcon: Boolean? = null,
    val isErrorHabitScore: Boolean? = null
)
