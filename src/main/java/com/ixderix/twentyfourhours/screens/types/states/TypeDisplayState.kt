/*
 * Holds display state for a habit type: calendar toggle, sub-type editing and deletion flags,
 * unique names, and hour, count and completion totals.
 */
package com.ixderix.twentyfourhours.screens.types.states

import com.ixderix.twentyfourhours.database.objects.HabitType

/**
 * Defaults start in loading with no type shown and all totals zero.
 */
data class TypeDisplayState(
    val displayedType: HabitType? = null,
    val typeCalendarEnabled: Boolean = false,
    val editedSubType: String? = null,
    val isEditingSubType: Boolean = false,
    val initialSubTypeName: String? = null,
    val isErrorName: Boolean = false,
    val isDeleting: Boolean = false,
    val deleteExperience: Boolean = false,
    val isLoading: Boolean = true,
    val uniqueNames: List<String> = listOf(),
    val totalHours: Float = 0f,
    val totalCounts: Int = 0,
    val totalCompleted: Int = 0
)
