/*
 * Builds the bar's UI state by merging a locally held BarState with the repository's
 * total-experience and habit-type flows; the level is derived from the same experience value, so
 * level and experience match in every emission.
 */
package com.ixderix.twentyfourhours.components.bar.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixderix.twentyfourhours.components.states.BarState
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.repositories.BarRepository
import com.ixderix.twentyfourhours.helpers.levels.Levels
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class BarViewModel @Inject constructor(
    private val barRepository: BarRepository
): ViewModel() {

    /**
     * combine overwrites the level, types and experience fields on each emission, so only this
     * flow's other fields pass through.
     */
    private val _state = MutableStateFlow(BarState())
    /**
     * Collected only while state has subscribers, and collection stops five seconds after the last
     * one leaves; until both repository flows have emitted, state holds an empty BarState.
     */
    private val _userExperience: Flow<Int> = barRepository.getTotalUserExperience()
    private val _types: Flow<List<HabitType>> = barRepository.getTypes()

    // Merges the local state with the user's total experience and the habit types
    val state: StateFlow<BarState> = combine(
        _state, _userExperience, _types
    ) { state, exp, types ->
        state.copy(
            userLevel = Levels.distinguishLevel(exp),
            types = types,
            userExperience = exp
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), BarState())

}
