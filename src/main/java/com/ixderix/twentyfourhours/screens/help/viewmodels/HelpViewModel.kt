package com.ixderix.twentyfourhours.screens.help.viewmodels

import androidx.lifecycle.ViewModel
import com.ixderix.twentyfourhours.screens.help.objects.HelpRow
import com.ixderix.twentyfourhours.screens.help.objects.HelpScreenState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class HelpViewModel @Inject constructor() : ViewModel() {

    private val _state = MutableStateFlow(HelpScreenState())
    val state = _state.asStateFlow()

    fun openScreenRow(helpRow: HelpRow) = _state.update {
        it.copy(helpRow = helpRow, openScreen = true)
    }

    /**
     * Clears openScreen after the screen opens, so the same state cannot trigger opening it again.
     */
    fun screenOpened() = _state.update {
        it.copy(openScreen = false)
    }

    /**
     * Leaves openScreen unchanged, so switching rows requests no new open.
     */
    fun changeScreenRow(helpRow: HelpRow) = _state.update {
        it.copy(helpRow = helpRow)
    }

}
