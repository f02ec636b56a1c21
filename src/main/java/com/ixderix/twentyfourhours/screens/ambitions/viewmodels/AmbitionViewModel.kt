/*
 * Holds the ambitions screen state: the stored ambitions, the filter the user picked with its
 * filtered list, the tab, and the menu and info dialog flags. The private _state keeps the user's
 * choices. state combines _state with the repository's flow of ambitions. Events change _state and
 * then call filterAmbitions, which filters the combined list back into _state. Deletes, renewals
 * and duplicates go only to the repository. The new list comes back through the flow, and init
 * runs the filter again.
 */
package com.ixderix.twentyfourhours.screens.ambitions.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixderix.twentyfourhours.database.repositories.AmbitionRepository
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionFilterEvent
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionScreenEvent
import com.ixderix.twentyfourhours.screens.ambitions.states.AmbitionScreenState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AmbitionViewModel @Inject constructor(
    private val repository: AmbitionRepository
) : ViewModel() {

    /**
     * Holds the user's choices: active filter, chosen filter values, tab, menu and dialog flags,
     * and the filtered list. Any ambitions or types kept here are replaced in state by the
     * repository's values.
     */
    private val _state = MutableStateFlow(AmbitionScreenState())
    /**
     * The repository's flow of ambitions, each with its habit type; it is collected only through
     * state.
     */
    private val _ambitions = repository.getAmbitions()

    /**
     * An emission from either source rebuilds the state. Types keep the first habit type seen for
     * each habitTypeId, so ambitions whose types have ids 1, 1 and 2 give two types. Sharing would
     * stop 5 s after the last collector, but the collector started in init lasts as long as
     * viewModelScope.
     */
    val state = _state.combine(_ambitions) { state, ambitions ->
        val habitTypes = ambitions.map { it.habitType }.distinctBy { it.habitTypeId }
        state.copy(ambitions = ambitions, types = habitTypes)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AmbitionScreenState())

    init {
        // A new list from the repository (a delete, renewal or duplicate) runs the active filter
        // again, so the filtered list follows it.
        state.map { it.ambitions }.distinctUntilChanged().onEach {
            // A non-null filtered list marks an active filter. With no filter, nothing is
            // computed.
            if (_state.value.filteredAmbitions != null) filterAmbitions()
        }.launchIn(viewModelScope)
    }

    /**
     * Filter events write _state and then filter again. Database events only launch repository
     * calls, and their result returns through the ambitions flow.
     */
    fun onEvent(event: AmbitionScreenEvent) {
        when (event) {
            is AmbitionScreenEvent.SetAmbitionType -> {
                // Picking a value from the menu closes the menu and applies the filter at once.
                // SetType and SetTimeSpan below work the same way.
                _state.update { it.copy(ambitionTypeFilter = event.ambitionType, isMenuShowing = false) }
                filterAmbitions()
            }

            is AmbitionScreenEvent.SetTabIndex -> _state.update { it.copy(tabIndex = event.index) }

            is AmbitionScreenEvent.SetType -> {
                _state.update { it.copy(typeFilter = event.habitType, isMenuShowing = false) }
                filterAmbitions()
            }

            is AmbitionScreenEvent.SetTimeSpan -> {
                _state.update { it.copy(timeSpanFilter = event.timeSpan, isMenuShowing = false) }
                filterAmbitions()
            }

            is AmbitionScreenEvent.DeleteAmbition -> viewModelScope.launch {
                // The screen is not changed here; the deleted ambition leaves the lists when the
                // repository flow emits.
                repository.deleteAmbition(event.ambition)
            }

            is AmbitionScreenEvent.RenewAmbition -> {
                // The id is kept here, unlike in DuplicateAmbition. Date and progress are reset
                // and the ambition is no longer expired.
                val newAmbition = event.ambition.copy(
                    date = emptyCalendar,
                    currentProgress = 0f,
                    expired = false
                )

                viewModelScope.launch {
                    repository.insertAmbition(newAmbition)
                }
            }

            is AmbitionScreenEvent.DisplayInfo -> {

                // Tapping the ambition already shown hides the dialog; tapping any other ambition
                // shows that one instead.
                if (state.value.displayedAmbition == event.ambition) {
                    _state.update { it.copy(displayInfo = false, displayedAmbition = null) }
                } else {
                    _state.update {
                        it.copy(
                            displayInfo = true,
                            displayedAmbition = event.ambition
                        )
                    }
                }
            }

            is AmbitionScreenEvent.DuplicateAmbition -> {
                // A null id lets the database assign a new one
                val newAmbition = event.ambition.copy(
                    id = null,
                    date = emptyCalendar,
                    currentProgress = 0.0f,
                    reached = false
                )

                viewModelScope.launch {
                    repository.insertAmbition(newAmbition)
                }
            }

            AmbitionScreenEvent.CloseDialog -> {
                _state.update { it.copy(displayInfo = false, displayedAmbition = null) }
            }

            is AmbitionScreenEvent.SetFilter -> {

                // Choosing the active filter again turns filtering off.
                if (state.value.filter == event.filter) {
                    onEvent(AmbitionScreenEvent.ClearFilter)
                } else {
                    // These three filters need a value from the menu first, so filtering waits for
                    // SetTimeSpan, SetType or SetAmbitionType. Determined, Expired and Reached
                    // filter at once.
                    val showDialog = event.filter == AmbitionFilterEvent.TimeSpan ||
                            event.filter == AmbitionFilterEvent.Type ||
                            event.filter == AmbitionFilterEvent.AmbitionType

                    _state.update { it.copy(filter = event.filter, isMenuShowing = showDialog) }

                    if (!showDialog)
                        filterAmbitions()
                }
            }

            // isMenuShowing is left as it is.
            AmbitionScreenEvent.ClearFilter -> {
                _state.update {
                    it.copy(
                        filteredAmbitions = null,
                        filter = null,
                        typeFilter = null,
                        timeSpanFilter = null,
                        ambitionTypeFilter = null
                    )
                }
            }

            // Only hides the menu. The chosen filter stays set, and the filtered list keeps its
            // last value.
            AmbitionScreenEvent.CloseMenu -> {
                _state.update {
                    it.copy(
                        isMenuShowing = false
                    )
                }
            }
        }
    }

    /**
     * Reads the list from state, not _state, and writes the result to _state.filteredAmbitions,
     * which the combine passes through unchanged. Inside each update, it is the current _state, so
     * the chosen value is read there. For example, with timeSpanFilter set, only ambitions of that
     * span are kept.
     */
    private fun filterAmbitions() {
        val filter = _state.value.filter

        if (filter == AmbitionFilterEvent.AmbitionType) {
            _state.update {
                it.copy(
                    filteredAmbitions = state.value.ambitions.filter { ambitionWithType -> ambitionWithType.ambition.ambitionType == it.ambitionTypeFilter }
                )
            }
        } else if (filter == AmbitionFilterEvent.Determined) {
            _state.update {
                it.copy(
                    filteredAmbitions = state.value.ambitions.filter { ambitionWithType -> ambitionWithType.ambition.isDetermined }
                )
            }
        } else if (filter == AmbitionFilterEvent.Expired) {
            _state.update {
                it.copy(
                    filteredAmbitions = state.value.ambitions.filter { ambitionWithType -> ambitionWithType.ambition.expired }
                )
            }
        } else if (filter == AmbitionFilterEvent.Reached) {
            _state.update {
                it.copy(
                    filteredAmbitions = state.value.ambitions.filter { ambitionWithType -> ambitionWithType.ambition.reached }
                )
            }
        } else if (filter == AmbitionFilterEvent.TimeSpan) {
            _state.update {
                it.copy(
                    filteredAmbitions = state.value.ambitions.filter { ambitionWithType -> ambitionWithType.ambition.timeSpan == it.timeSpanFilter }
                )
            }
        } else if (filter == AmbitionFilterEvent.Type) {
            _state.update {
                it.copy(
                    filteredAmbitions = state.value.ambitions.filter { ambitionWithType -> ambitionWithType.habitType == it.typeFilter }
                )
            }
        } else if (filter == null) {
            // A null list marks that no filter is active, so the init collector stops filtering
            // again.
            _state.update {
                it.copy(
                    filteredAmbitions = null
                )
            }
        }
    }
}
