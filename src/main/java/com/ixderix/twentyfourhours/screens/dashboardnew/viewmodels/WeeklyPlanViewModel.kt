/*
 * Drives a month calendar of habits: moving between months, selecting a day and loading that day's
 * habits. Each event goes through onEvent, and each branch writes a new WeeklyPlanState into a
 * private MutableStateFlow that is exposed read-only as state. Month moves and ResetDay run at
 * once and compare the shown calendar with currentMonth. OpenDay clears the lists first, then a
 * viewModelScope coroutine reads repetitive habits and the one-time habits of the chosen day and
 * the day before from HabitsRepository, and publishes them. Calendars are cloned before they are
 * changed, so a calendar already published in a state is never mutated.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.viewmodels

import android.icu.util.Calendar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixderix.twentyfourhours.database.repositories.HabitsRepository
import com.ixderix.twentyfourhours.functions.getDayRange
import com.ixderix.twentyfourhours.functions.getEmptyCalendar
import com.ixderix.twentyfourhours.screens.dashboardnew.events.CalendarOnEvent
import com.ixderix.twentyfourhours.screens.dashboardnew.states.WeeklyPlanState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class WeeklyPlanViewModel @Inject constructor(
    private val habitsRepository: HabitsRepository
) : ViewModel() {

    private val _state = MutableStateFlow(WeeklyPlanState())
    val state: StateFlow<WeeklyPlanState> = _state.asStateFlow()

    /**
     * Reference calendar built once with the ViewModel and never changed; month switches and
     * ResetDay compare its month and year with the shown calendar.
     */
    private val currentMonth = getEmptyCalendar()

    fun onEvent(event: CalendarOnEvent) {
        when (event) {
            // Moves the shown month by one, on a copy so the new state differs from the old one.
            // Today's day stays selected only when the new month and year equal currentMonth's;
            // otherwise no day is selected.
            CalendarOnEvent.BackMonth -> {
                val newCalendar = state.value.calendar.clone() as Calendar
                newCalendar.add(Calendar.MONTH, -1)
                _state.update {
                    it.copy(
                        calendar = newCalendar,
                        selectedDate = if (currentMonth.get(Calendar.MONTH) == newCalendar.get(Calendar.MONTH) && currentMonth.get(Calendar.YEAR) == newCalendar.get(Calendar.YEAR)) currentMonth.get(Calendar.DAY_OF_MONTH) else null,
                        daysRange = newCalendar.getDayRange()
                    )
                }
            }
            // Same as BackMonth but one month forward; Calendar.add rolls December of one year
            // into January of the next.
            CalendarOnEvent.NextMonth -> {
                val newCalendar = state.value.calendar.clone() as Calendar
                newCalendar.add(Calendar.MONTH, 1)
                _state.update {
                    it.copy(
                        calendar = newCalendar,
                        selectedDate = if (currentMonth.get(Calendar.MONTH) == newCalendar.get(Calendar.MONTH) && currentMonth.get(Calendar.YEAR) == newCalendar.get(Calendar.YEAR)) currentMonth.get(Calendar.DAY_OF_MONTH) else null,
                        daysRange = newCalendar.getDayRange()
                    )
                }
            }
            is CalendarOnEvent.OpenDay -> {

                // reset state
                _state.update {
                    // Clearing the lists and setting selectedDate before the coroutine starts lets
                    // the view mark the day and show loading instead of the previous day's habits.
                    it.copy(
                        isLoading = true,
                        relevantRepetitive = listOf(),
                        currentListOfHabits = listOf(),
                        selectedDate = event.day
                    )
                }

                viewModelScope.launch {
                    // The coroutine reads the shown calendar when it runs, so the chosen day is
                    // placed in whatever month is displayed at that moment.
                    val selectedCalendar = state.value.calendar.clone() as Calendar
                    selectedCalendar.set(Calendar.DATE, event.day)
                    val previousDay: Calendar = selectedCalendar.clone() as Calendar
                    // Adding -1 to DAY_OF_WEEK steps back one calendar day across month borders,
                    // so March 1 becomes the last day of February.
                    previousDay.add(Calendar.DAY_OF_WEEK, -1)

                    // take repetitive habits
                    val repetitiveHabits = habitsRepository.getRepetitiveHabits().first()

                    // take all the one time habits from the day and previous day
                    val habitsList = habitsRepository.getHabitsOfDay(selectedCalendar, previousDay).first()

                    // filter relevant repetitive habits
                    val newRelevantRepetitive = repetitiveHabits.filter {
                        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 matches 0-based
                        // entries; Wednesday (4) checks for 3. A habit with null daysOfRepeat
                        // throws here.
                        it.habit.daysOfRepeat!!.contains(selectedCalendar.get(Calendar.DAY_OF_WEEK) - 1)
                    }

                    // If OpenDay fires again before this finishes, each coroutine still writes its
                    // own result, and whichever completes last sets the state.
                    _state.update {
                        it.copy(
                            isLoading = false,
                            calendar = selectedCalendar,
                            relevantRepetitive = newRelevantRepetitive,
                            currentListOfHabits = habitsList
                        )
                    }
                }
            }
            CalendarOnEvent.ResetDay -> {
                _state.update {
                    // Selects today's day only while the shown month and year equal
                    // currentMonth's; otherwise clears the selection.
                    it.copy(
                        selectedDate =
                        if (currentMonth.get(Calendar.MONTH) == it.calendar.get(Calendar.MONTH) && currentMonth.get(Calendar.YEAR) == it.calendar.get(Calendar.YEAR))
                            currentMonth.get(Calendar.DAY_OF_MONTH)
                        else null
                    )
                }
            }
        }
    }
}
