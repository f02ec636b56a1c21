/*
 * Holds the dialog's inputs as one immutable value, with a default for every field so an empty
 * state needs no arguments; null marks an input not yet chosen.
 */
package com.ixderix.twentyfourhours.screens.ambitions.states

import android.icu.util.Calendar
import com.ixderix.twentyfourhours.database.objects.AmbitionType
import com.ixderix.twentyfourhours.database.objects.CounterHabit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.TimeSpan

data class AmbitionDialogState(
    val name: String? = null,
    val selectedType: HabitType? = null,
    val types: List<HabitType> = emptyList(),
    val timeSpan: TimeSpan? = null,
    val specificDate: Calendar? = null,
    val ambitionType: AmbitionType? = null,
    val isLimit: Boolean = false,
    val isDetermined: Boolean = false,
    val repetitive: Boolean = true,
    val isConnected: Boolean = false,
    val connectedHabit: CounterHabit? = null,
    val quantity: Float? = null,
    val isErrorAmbitionType: Boolean? = null,
    val isErrorQuantity: Boolean? = null,
    val isErrorSpecificDate: Boolean? = null
)
