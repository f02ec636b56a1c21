/*
 * Defines every input the ambition dialog can emit as one sealed set of event types, so a `when`
 * over them can be exhaustive. Each Set event carries a single new value for one field.
 * SaveAmbition carries a callback, and ClearDialog carries nothing.
 */
package com.ixderix.twentyfourhours.screens.ambitions.events

import android.icu.util.Calendar
import com.ixderix.twentyfourhours.database.objects.AmbitionType
import com.ixderix.twentyfourhours.database.objects.CounterHabit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.TimeSpan

sealed interface AmbitionDialogEvent {
    data class SetName(val name: String) : AmbitionDialogEvent
    data class SetAmbitionType(val ambitionType: AmbitionType) : AmbitionDialogEvent
    data class SetIsDetermined(val isDetermined: Boolean) : AmbitionDialogEvent
    data class SetRepetitive(val repetitive: Boolean) : AmbitionDialogEvent
    data class SetSpecificDate(val date: Calendar) : AmbitionDialogEvent
    data class SetTimeSpan(val timeSpan: TimeSpan) : AmbitionDialogEvent
    data class SetIsLimit(val isLimit: Boolean) : AmbitionDialogEvent
    /**
     * The quantity is nullable, so a handler must accept an event with no number.
     */
    data class SetQuantity(val quantity: Float?) : AmbitionDialogEvent
    data class SetConnected(val connected: Boolean) : AmbitionDialogEvent
    data class SetType(val habitType: HabitType) : AmbitionDialogEvent

    data class SetConnectedHabit(
        val counterHabit: CounterHabit
    ) : AmbitionDialogEvent

    /**
     * As a data class holding a lambda, two SaveAmbition events are equal only when their
     * onDismiss values are equal.
     */
    data class SaveAmbition(val onDismiss: () -> Unit) : AmbitionDialogEvent
    data object ClearDialog : AmbitionDialogEvent
}
