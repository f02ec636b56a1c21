/*
 * Keeps a custom statistics screen's selections and results in two state flows, and turns each UI
 * event into updates of those flows. onEvent is the only entry point. Loading events fetch habit
 * types, and selection events store the choice and clear any shown statistic. The populate event
 * checks that a first type is set, then dispatches on the chosen stat type. Category and name
 * results come from the repository inside viewModelScope, with displayState's isLoading raised
 * before the launch and cleared when the result is written.
 */
package com.ixderix.twentyfourhours.screens.custom.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixderix.twentyfourhours.database.repositories.CustomStatsRepository
import com.ixderix.twentyfourhours.screens.custom.events.CustomStatsOnEvent
import com.ixderix.twentyfourhours.screens.custom.states.CustomStatType
import com.ixderix.twentyfourhours.screens.custom.states.CustomStatsDisplayState
import com.ixderix.twentyfourhours.screens.custom.states.CustomStatsInputState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CustomStatsViewModel @Inject constructor(
    private val repository: CustomStatsRepository
) : ViewModel() {

    /**
     * All writes go through this private flow; inputState is the read-only view of it.
     */
    private val _inputState = MutableStateFlow(CustomStatsInputState())
    val inputState = _inputState.asStateFlow()

    private val _displayState = MutableStateFlow(CustomStatsDisplayState())
    val displayState = _displayState.asStateFlow()

    private fun getDominantNames(habitTypeId: Int) =
        repository.getDominantNames(habitTypeId)


    fun onEvent(event: CustomStatsOnEvent) {
        when (event) {
            CustomStatsOnEvent.PopulateScreen -> {
                viewModelScope.launch {
                    // first() takes only the current emission, so later changes to the stored
                    // types do not reach the input state.
                    val types = repository.getTypes().first()
                    delay(1000)
                    // isLoading on inputState is cleared only here, after the types arrive.
                    _inputState.update {
                        it.copy(
                            types = types,
                            isLoading = false
                        )
                    }
                }
            }

            CustomStatsOnEvent.PopulateStats -> {
                // This check is what makes the `!!` on firstType in populateCategory and
                // populateName hold, since both are reached only from here.
                if (inputState.value.firstType == null) {
                    _inputState.update {
                        it.copy(isErrorTypes = true)
                    }
                    return
                }
                val statType = inputState.value.statType
                when (statType) {
                    CustomStatType.Connection -> populateConnection()
                    CustomStatType.Name -> populateName()
                    CustomStatType.Category -> populateCategory()
                    else -> {
                        _inputState.update {
                            it.copy(isErrorStat = true)
                        }
                    }
                }
            }

            is CustomStatsOnEvent.ChooseFirstType -> {
                _inputState.update {
                    // The chosen name is cleared because names are listed per first type.
                    it.copy(firstType = event.habitType, name = null, isErrorTypes = false)
                }
                // Clearing all three results keeps a statistic from showing beside a selection it
                // was not computed for.
                _displayState.update {
                    it.copy(
                        categoryStat = null,
                        nameStat = null,
                        connectionStat = null
                    )
                }
                // The dominant names are loaded only while the Name stat is active, and this
                // requires a non-null habitTypeId on the first type.
                if (inputState.value.statType == CustomStatType.Name) {
                    viewModelScope.launch {
                        val namesFlow =
                            getDominantNames(inputState.value.firstType!!.habitTypeId!!)
                        // Like the types, only the current list is taken, not later updates.
                        val names = namesFlow.first()
                        _inputState.update {
                            it.copy(names = names)
                        }
                    }
                }
            }

            is CustomStatsOnEvent.ChooseSecondType -> {
                _inputState.update {
                    it.copy(secondType = event.habitType, isErrorTypes = false)
                }
                _displayState.update {
                    it.copy(
                        categoryStat = null,
                        nameStat = null,
                        connectionStat = null
                    )
                }
            }

            is CustomStatsOnEvent.ChangeStatType -> {
                // Switching the stat type drops both type choices and resets the error flags, so
                // the user picks again from scratch.
                _inputState.update {
                    it.copy(
                        statType = event.customStatType,
                        isErrorStat = false,
                        firstType = null,
                        secondType = null,
                        isErrorTypes = false,
                        isErrorName = false
                    )
                }
                _displayState.update {
                    it.copy(
                        categoryStat = null,
                        nameStat = null,
                        connectionStat = null
                    )
                }
            }

            is CustomStatsOnEvent.ChooseName -> {
                _inputState.update {
                    it.copy(name = event.name, isErrorName = false)
                }
            }
        }
    }

    private fun populateCategory() {
        val firstType = inputState.value.firstType!!
        // isLoading is set before the coroutine starts, so the screen shows loading at once.
        _displayState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val stat = repository.getStatsOfCategory(firstType)
            delay(2500)
            // Only categoryStat is left non-null, so at most one of the three results is shown at
            // a time.
            _displayState.update {
                it.copy(
                    categoryStat = stat,
                    nameStat = null,
                    connectionStat = null,
                    isLoading = false
                )
            }
        }
    }

    private fun populateConnection() {
        inputState.value.firstType!!
        if (inputState.value.firstType == null) {
            _inputState.update { it.copy(isErrorTypes = true) }
        }
    }

    private fun populateName() {
        val firstType = inputState.value.firstType!!
        val name = inputState.value.name
        // Without a chosen name, only the error flag is set; no loading state starts and the
        // repository is not called.
        if (name == null) {
            _inputState.update { it.copy(isErrorName = true) }
            return
        }
        _displayState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val nameStat = repository.getStatsOfName(firstType, name)
            delay(2500)
            // As with the category result, the other two stats are cleared and loading ends in the
            // same update.
            _displayState.update {
                it.copy(
                    categoryStat = null,
                    nameStat = nameStat,
                    connectionStat = null,
                    isLoading = false
                )
            }
        }
    }
}
