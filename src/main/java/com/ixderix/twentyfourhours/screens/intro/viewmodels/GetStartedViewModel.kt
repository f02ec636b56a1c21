/*
 * Holds the get-started screen state in a private flow exposed read-only as state; changeMenuState
 * toggles the sign-in menu flag.
 */
package com.ixderix.twentyfourhours.screens.intro.viewmodels

import androidx.lifecycle.ViewModel
import com.ixderix.twentyfourhours.screens.intro.states.GetStartedState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class GetStartedViewModel : ViewModel() {

    private val _state = MutableStateFlow(GetStartedState())
    val state = _state.asStateFlow()

    val pageCount = 7

    fun changeMenuState() = _state.update {
        // The positional copy argument sets isSignInMenuExpanded, the state's only field, to the
        // inverse of its current value.
        it.copy(!_state.value.isSignInMenuExpanded)
    }

}
