/*
 * Keeps the fields of a dialog for creating an ambition and turns dialog events into state
 * changes. The private mutable state is merged with the repository's type list into the public
 * `state`, so the UI reads form fields and types from one object. Most events copy one or two
 * fields. SaveAmbition validates, sets error flags, builds an Ambition, inserts it in a coroutine,
 * then dismisses and resets through ClearDialog. Name and type must be set before saving.
 */
package com.ixderix.twentyfourhours.screens.ambitions.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.TimeSpan
import com.ixderix.twentyfourhours.database.repositories.AmbitionDialogRepository
import com.ixderix.twentyfourhours.functions.getEmptyCalendar
import com.ixderix.twentyfourhours.helpers.ExperienceHelper
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionDialogEvent
import com.ixderix.twentyfourhours.screens.ambitions.states.AmbitionDialogState

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@HiltViewModel
class AmbitionDialogViewModel @Inject constructor ( private val repository: AmbitionDialogRepository) : ViewModel(){
    private val _state = MutableStateFlow(AmbitionDialogState())
    /**
     * Read only through the combine below, which overwrites `types` on every emission of either
     * flow.
     */
    private val _types = repository.getTypes()

    /**
     * The upstream stays active for 5 seconds after the last subscriber leaves, and starts from a
     * default state until both flows emit.
     */
    val state = combine(_state, _types) { state, types ->
        state.copy(
            types = types
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AmbitionDialogState())

    /**
     * Passes the repository result straight through for the given type id, with no caching here.
     */
    fun getCounters(typeId: Int) = repository.getCountersByType(typeId)
    fun onEvent(event: AmbitionDialogEvent) {
        when(event) {
            // Resets the form to its defaults (repetitive true, weekly span). isErrorAmbitionType
            // and isErrorSpecificDate are left as they were.
            AmbitionDialogEvent.ClearDialog -> {
                _state.update { it.copy(
                    name = null,
                    selectedType = null,
                    isLimit = false,
                    isDetermined = false,
                    repetitive = true,
                    isConnected = false,
                    connectedHabit = null,
                    quantity = null,
                    timeSpan = TimeSpan.Weekly,
                    specificDate = null,
                    ambitionType = null,
                    isErrorQuantity = false
                )}
            }
            is AmbitionDialogEvent.SetAmbitionType -> {
                _state.update { it.copy(
                    ambitionType = event.ambitionType
                )}
            }
            is AmbitionDialogEvent.SetIsDetermined -> {
                _state.update { it.copy(
                    isDetermined = event.isDetermined
                )}
            }
            is AmbitionDialogEvent.SetIsLimit -> {
                _state.update { it.copy(
                    isLimit = event.isLimit
                )}
            }
            is AmbitionDialogEvent.SetName -> {
                _state.update { it.copy(
                    name = event.name
                )}
            }
            is AmbitionDialogEvent.SetQuantity -> {
                // Only exactly zero is flagged at once; a null quantity is flagged only on save.
                _state.update { it.copy(
                    quantity = event.quantity,
                    isErrorQuantity = event.quantity == 0f
                )}
            }
            is AmbitionDialogEvent.SetRepetitive -> {
                _state.update { it.copy(
                    repetitive = event.repetitive
                )}
            }
            is AmbitionDialogEvent.SetTimeSpan -> {
                // Changing the span clears the quantity, so it must be entered again for the new
                // span.
                _state.update { it.copy(
                    timeSpan = event.timeSpan,
                    quantity = null
                )}
            }
            is AmbitionDialogEvent.SetType -> {
                _state.update { it.copy(
                    selectedType = event.habitType
                )}
            }
            is AmbitionDialogEvent.SaveAmbition -> {
                // Reads the combined `state`, not `_state`, so values are as of its latest
                // emission; `!!` throws if name or type was never set.
                val name = state.value.name!!
                val selectedType = state.value.selectedType!!
                val ambitionType = state.value.ambitionType
                val connectedHabit = state.value.connectedHabit
                val isConnected = state.value.isConnected
                val quantity = state.value.quantity
                val timeSpan = state.value.timeSpan
                val specificDate = state.value.specificDate
                val repetitive = state.value.repetitive
                val isLimit = state.value.isLimit
                val isDetermined = state.value.isDetermined

                // Flags are set before the check below, so a failed save still shows its errors.
                // isErrorSpecificDate becomes true whenever no date is set, whatever the span.
                _state.update { it.copy(
                    isErrorAmbitionType = ambitionType == null,
                    isErrorQuantity = quantity == null || quantity == 0f,
                    isErrorSpecificDate = specificDate == null,
                )}

                // On failure the dialog stays open, e.g. quantity 0f sets isErrorQuantity and
                // returns here; a missing date blocks saving only for SpecificDate.
                if(ambitionType == null || quantity == null || quantity == 0f || timeSpan == null || (timeSpan == TimeSpan.SpecificDate && specificDate == null))
                    return

                val typeId = selectedType.habitTypeId!!
                // A chosen habit is dropped unless the connected toggle is on.
                val connectedHabitId = if(isConnected && connectedHabit != null) connectedHabit.id else null
                // A SpecificDate ambition is always stored as non-repetitive.
                val rep = if(timeSpan == TimeSpan.SpecificDate) false else repetitive
                // Throws if the helper returns null for this type and quantity.
                val ambExp = ExperienceHelper.calculateAmbitionExperience(selectedType, quantity, isLimit, ambitionType)!!
                var date = specificDate
                // For any span other than SpecificDate, the picked date is replaced by
                // getEmptyCalendar().
                if(timeSpan != TimeSpan.SpecificDate)
                    date = getEmptyCalendar()

                val ambition = Ambition(habitTypeId = typeId, connectedHabitId = connectedHabitId, name = name, timeSpan = timeSpan, ambitionType = ambitionType, isLimit = isLimit, isDetermined = isDetermined, repetitive = rep, date = date!!, quantity = quantity, experience = ambExp)
                // The insert runs asynchronously; dismiss and reset below happen without waiting
                // for it.
                viewModelScope.launch {
                    repository.insertAmbition(ambition)
                }
                event.onDismiss()
                onEvent(AmbitionDialogEvent.ClearDialog)
            }
            is AmbitionDialogEvent.SetConnected -> {
                _state.update { it.copy(
                    isConnected = event.connected
                )}
            }
            is AmbitionDialogEvent.SetConnectedHabit -> {
                _state.update { it.copy(
                    connectedHabit = event.counterHabit
                )}
            }
            is AmbitionDialogEvent.SetSpecificDate -> {
                // Picking a date sets the error flag to null, not false.
                _state.update { it.copy(
                    specificDate = event.date,
                    isErrorSpecificDate = null
                )}
            }
        }
    }
}
