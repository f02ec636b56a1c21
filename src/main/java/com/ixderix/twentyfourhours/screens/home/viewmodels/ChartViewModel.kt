/*
 * Keeps the home chart screen's state and turns user events into state changes and habit writes. A
 * private MutableStateFlow holds the fields the user changes, and the public state combines it
 * with the repository's flows of types and today's habits, which it sorts by start time. The
 * stopper events work in sequence: StartStopper records a start time and saves the state,
 * StopStopper reads those fields with !! to build one or two Habit rows and then clears them, and
 * LoadStopper restores a saved stopper. Habit inserts and the type lookup run in viewModelScope.
 */
package com.ixderix.twentyfourhours.screens.home.viewmodels

import android.icu.util.Calendar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.database.repositories.ChartRepository
import com.ixderix.twentyfourhours.functions.checkUpcomingActivityTime
import com.ixderix.twentyfourhours.functions.getEmptyCalendar
import com.ixderix.twentyfourhours.functions.isDayAfter
import com.ixderix.twentyfourhours.functions.isSameDate
import com.ixderix.twentyfourhours.helpers.ExperienceHelper
import com.ixderix.twentyfourhours.helpers.HabitHelper
import com.ixderix.twentyfourhours.screens.home.events.ChartEvent
import com.ixderix.twentyfourhours.screens.home.states.ChartState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ChartViewModel @Inject constructor(private val repository: ChartRepository): ViewModel() {
    /**
     * Holds the fields the user changes. Whatever it holds for totalHabitsOfToday and types is
     * replaced in the combined state by the repository flows.
     */
    private val _state = MutableStateFlow(ChartState())

    private val _todayHabits: Flow<List<HabitWithType>> = repository.getHabitsOfTodayWithType()
    private val _types: Flow<List<HabitType>> = repository.getTypes()

    /**
     * stateIn keeps the upstream flows collected for 5000 ms after the last subscriber leaves, so
     * a short gap does not restart them. Until the first combined value arrives, readers get a
     * default ChartState, and that includes the state.value reads inside onEvent.
     */
    val state: StateFlow<ChartState> = combine(
        _state,
        _types,
        _todayHabits
    ) { state, types, todayHabits ->
        state.copy(
            totalHabitsOfToday = todayHabits.sortedBy { it.habit.startTime },
            types = types
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), ChartState())

    fun onEvent(event: ChartEvent) {
        when (event) {
            is ChartEvent.SetCurrentTypeHabit -> {
                _state.update {
                    it.copy(
                        currentHabitType = event.habitType
                    )
                }
            }
            is ChartEvent.StartStopper -> {
                repository.notifyStopper(event.habitType)

                // The stored stopperBlock is one minute before the time
                // checkUpcomingActivityTime returns; a copy, so the upcoming habit's start time
                // stays untouched.
                val stopperBlock = checkUpcomingActivityTime(state.value.totalHabitsOfToday).clone() as Calendar
                stopperBlock.add(Calendar.MINUTE, -1)

                _state.update {
                    it.copy(
                        stopperStartTime = Calendar.getInstance(),
                        stopperBlock = stopperBlock,
                        isStopperActive = true,
                        currentHabitType = event.habitType
                    )
                }
                // Saving the state lets LoadStopper bring this stopper back through
                // getStopperState.
                repository.saveStopperState(_state.value)
            }
            is ChartEvent.StopStopper -> {
                repository.cancelStopperNotification()

                // The end time is one minute before now, so a stopper stopped at 14:30 ends at
                // 14:29.
                val cal = Calendar.getInstance()
                cal.add(Calendar.MINUTE, -1)
                // No recorded end may pass this time. For example, a start at 13:00 and an end of
                // 15:00 with a returned time of 14:45 gives an end of 14:45.
                val maxEndTime: Calendar = checkUpcomingActivityTime(state.value.totalHabitsOfToday)

                val type: HabitType = state.value.currentHabitType!!
                val startTime: Calendar = state.value.stopperStartTime!!
                val currentStartDate: Calendar = state.value.stopperStartTime!!
                var endTime: Calendar = cal

                // Start and end fall on the same date, so a single habit dated getEmptyCalendar()
                // is written.
                if (isSameDate(currentStartDate, cal)) {
                    if (endTime.after(maxEndTime)) {
                        endTime = maxEndTime
                    }

                    val habit = Habit(
                        date = getEmptyCalendar(),
                        habitTypeId = type.habitTypeId!!,
                        experience = ExperienceHelper.calculateHabitExperience(HabitHelper.HabitKind.Activity, startTime, endTime, type)!!,
                        startTime = startTime,
                        endTime = endTime,
                    )

                    viewModelScope.launch {
                        // A habit is skipped when its total activity time is negative. This can
                        // happen when the one-minute step back puts the end before the start, as
                        // with a start at 14:29:40 and a stop at 14:30:10, which gives an end of
                        // 14:29:10.
                        if (habit.calculateTotalActivityTime() >= 0)
                            repository.insertHabit(habit)
                    }
                } else {
                    // This is the same Calendar as startTime and currentStartDate.
                    val todayStartTime: Calendar = state.value.stopperStartTime!!

                    // The first piece runs from the start to maxEndTime and is dated the day
                    // before getEmptyCalendar(). The second runs from getEmptyCalendar() to the
                    // adjusted now and is dated getEmptyCalendar().
                    if (isDayAfter(todayStartTime, endTime)) {
                        // The stopper ran past midnight: one habit for yesterday, one for today
                        val startHabit = Habit(
                            date = getEmptyCalendar().apply {
                                add(Calendar.DAY_OF_MONTH, -1)
                            },
                            habitTypeId = type.habitTypeId!!,
                            experience = ExperienceHelper.calculateHabitExperience(HabitHelper.HabitKind.Activity, startTime, maxEndTime, type)!!,
                            startTime = startTime,
                            endTime = maxEndTime,
                        )

                        val endHabit = Habit(
                            date = getEmptyCalendar(),
                            habitTypeId = type.habitTypeId!!,
                            experience = ExperienceHelper.calculateHabitExperience(HabitHelper.HabitKind.Activity, getEmptyCalendar(), cal, type)!!,
                            startTime = getEmptyCalendar(),
                            endTime = cal,
                        )

                        // Both inserts run in this order inside one coroutine.
                        viewModelScope.launch {
                            repository.insertHabit(startHabit)
                            repository.insertHabit(endHabit)
                        }
                    } else {
                        // When isDayAfter is false, only the earlier-day habit is written, ending
                        // at maxEndTime. Nothing is recorded for the later day.
                        val habit = Habit(
                            date = getEmptyCalendar().apply {
                                add(Calendar.DAY_OF_MONTH, -1)
                            },
                            habitTypeId = type.habitTypeId!!,
                            experience = ExperienceHelper.calculateHabitExperience(HabitHelper.HabitKind.Activity, startTime, maxEndTime, type)!!,
                            startTime = startTime,
                            endTime = maxEndTime,
                        )

                        viewModelScope.launch {
                            repository.insertHabit(habit)
                        }
                    }
                }

                // The stopper fields are cleared both in memory and in storage, so a later
                // LoadStopper finds no saved stopper. The inserts launched above may finish after
                // this point.
                _state.update {
                    it.copy(
                        isStopperActive = false,
                        currentHabitType = null,
                        stopperStartTime = null,
                        stopperBlock = null
                    )
                }
                repository.emptyStopperState()
            }
            is ChartEvent.StopHabitEarly -> {
                // The habit taken from the event is changed in place and then inserted again.
                val habit = event.habitWithType.habit

                _state.update {
                    it.copy(
                        currentHabitType = null
                    )
                }

                // Unlike StopStopper, the end here is the exact current time, with no minute taken
                // off.
                habit.endTime = Calendar.getInstance()
                // Experience is worked out again for the shortened span.
                habit.experience = ExperienceHelper.calculateHabitExperience(HabitHelper.HabitKind.Activity, habit.startTime, habit.endTime, event.habitWithType.habitType)!!

                // multiDay is cleared only when the habit's date equals getEmptyCalendar() under
                // Calendar.equals.
                if (habit.date == getEmptyCalendar())
                    habit.multiDay = false

                viewModelScope.launch {
                    repository.insertHabit(habit)
                }
            }
            ChartEvent.ClearSelectedHabit -> {
                _state.update {
                    it.copy(
                        selectedHabitWithType = null
                    )
                }
            }
            is ChartEvent.SelectHabit -> {
                _state.update {
                    it.copy(
                        selectedHabitWithType = event.habitWithType
                    )
                }
            }
            ChartEvent.LoadStopper -> {
                // The saved stopper is read before the coroutine starts. Its first value is a type
                // id, turned into an Int for getTypeById, and its second value is the start time.
                val stopperState = repository.getStopperState()

                // The type is loaded from the repository before it is assigned to the state
                viewModelScope.launch {
                    // isStopperActive is true only when a saved stopper state exists.
                    _state.update {
                        // stopperBlock gets the time checkUpcomingActivityTime returns, without
                        // the one minute StartStopper takes off, and it is set even when no
                        // stopper was saved.
                        it.copy(
                            hasLoadedStopper = true,
                            isStopperActive = stopperState != null,
                            currentHabitType = stopperState?.let { stopper -> repository.getTypeById(stopper.first.toInt()).first() },
                            stopperStartTime = stopperState?.second,
                            stopperBlock = checkUpcomingActivityTime(state.value.totalHabitsOfToday)
                        )
                    }
                }
            }
        }
    }
}
