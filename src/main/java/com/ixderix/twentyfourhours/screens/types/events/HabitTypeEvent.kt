/*
 * Declares the closed set of events for editing habit types and their sub-types, with and without
 * payloads; being sealed, a when over these events can cover every case without an else branch.
 */
package com.ixderix.twentyfourhours.screens.types.events

import androidx.compose.ui.graphics.vector.ImageVector
import com.ixderix.twentyfourhours.database.objects.HabitType

sealed interface HabitTypeEvent {

    data class OpenScreen(val habitType: HabitType): HabitTypeEvent

    data object CloseScreen: HabitTypeEvent

    /**
     * Carries a no-argument function along with the save request; since it is a lambda, two such
     * events compare equal only when they hold the same function instance.
     */
    data class SaveHabitType(val dismissDialog: () -> Unit): HabitTypeEvent

    data class TurnOnEdit(val habitType: HabitType): HabitTypeEvent

    data class DeleteHabitType(val habitType: HabitType): HabitTypeEvent

    data class OpenSubTypeDialog(val initialName: String) : HabitTypeEvent

    data object CloseSubTypeDialog: HabitTypeEvent

    data object SaveSubTypeDialog: HabitTypeEvent

    /**
     * Holds no value, so the resulting state depends on whatever state the receiver keeps.
     */
    data object ToggleDeleteSubTypeDialog : HabitTypeEvent

    data object DeleteSubType : HabitTypeEvent

    data class SetName(val name: String): HabitTypeEvent

    data class SetSubTypeName(val name: String): HabitTypeEvent

    data class SetColor(val activityColor: Int): HabitTypeEvent

    data class SetIcon(val icon: ImageVector): HabitTypeEvent

    data object ChangeWithExperience: HabitTypeEvent

    data class SetHabitScore(val habitScore: Int): HabitTypeEvent

    /**
     * Enabling and disabling are separate objects, unlike the single payload-free object above.
     */
    data object EnableCalendar: HabitTypeEvent

    data object DisableCalendar: HabitTypeEvent

    data object ClearDialog: HabitTypeEvent

}
