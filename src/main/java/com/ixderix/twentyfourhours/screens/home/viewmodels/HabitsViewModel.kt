/*
 * Drives the home screen's habit list by merging repository streams with local UI flags into one
 * observable HabitState and turning user events into repository writes. The repository flows feed
 * the habit, counter and ambition lists, while _state holds dialog, tab and filter flags.
 * Completing habits and changing counters also adjust the habit type's experience and any matching
 * ambitions. Those writes run in separate coroutines, so their order is not guaranteed, and the
 * new values reach the UI only when the repository flows emit again.
 */
package com.ixderix.twentyfourhours.screens.home.viewmodels

import android.icu.util.Calendar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.repositories.HabitsRepository
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.functions.today
import com.ixderix.twentyfourhours.functions.yesterday
import com.ixderix.twentyfourhours.helpers.AmbitionHelper
import com.ixderix.twentyfourhours.screens.home.events.HabitEvent
import com.ixderix.twentyfourhours.screens.home.states.HabitState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HabitsViewModel @Inject constructor(
    private val repository: HabitsRepository
): ViewModel() {

    /**
     * Holds only screen-local fields; the list fields it carries are overwritten by the repository
     * values on every emission of state.
     */
    private val _state = MutableStateFlow(HabitState())
    private val _todayHabits = repository.getHabitsOfTodayWithType()
    private val _counters = repository.getCounterHabits()

    private val _ambitions = repository.getActiveAmbitions()
    private val _repetitiveHabits = repository.getRepetitiveHabits()

    /**
     * Emits nothing until all five flows have produced a value; until then, and while no collector
     * is subscribed, subscribers see a default HabitState().
     */
    val state: StateFlow<HabitState> = combine(_state, _todayHabits, _repetitiveHabits, _counters, _ambitions) {
            state, todayHabits, repetitiveHabits, counterHabits, ambitions ->

            state.copy(
                repetitiveHabits = repetitiveHabits,
                counterHabits = counterHabits,
                totalHabitsOfToday = todayHabits.sortedBy { it.habit.startTime },
                ambitions = ambitions,
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), HabitState())

    fun onEvent(event: HabitEvent){
        when(event) {
            is HabitEvent.CompleteHabit -> {
                // Untimed habits move ambitions by one unit, timed ones by their duration in
                // hours.
                var ambitionMultiplier = 1.0f
                val habit = event.habitWithType.habit.copy(
                    completed = !event.habitWithType.habit.completed
                )
                // For a habit with an end time, the hours are recalculated on every toggle. A
                // duration of 1.5 gives +1.5 to ambitions when completing and -1.5 when undoing.
                if(habit.endTime != null){
                    habit.hourDuration = habit.calculateTotalActivityTime()
                    ambitionMultiplier = habit.hourDuration!!
                }
                // User toggles update the stored habit, while copies generated in LoadRepetitive
                // are new rows.
                viewModelScope.launch { repository.insertHabit(habit, isUpdating = true) }
                // Undoing a completion takes back the same experience it granted, for example -20
                // instead of +20.
                addExperience(habit.experience * if(!habit.completed) -1 else 1, event.habitWithType.habitType)

                // Ambitions are read from the combined state's current snapshot, so a write that
                // has not yet come back through the flow is not included.
                val relevantAmbitions = AmbitionHelper.getRelevantHabitAmbitions(state.value.ambitions, habit)
                updateAmbitions(
                    AmbitionHelper.updateAmbitions(relevantAmbitions, (if(habit.completed) 1 else -1) * ambitionMultiplier),
                    event.habitWithType.habitType
                )
            }
            is HabitEvent.DecreaseCounter -> {
                // A counter with no recorded counts is left untouched, so its experience cannot
                // drop below what was earned.
                if(event.counterHabitWithType.counts.isNotEmpty()){
                    val habit = event.counterHabitWithType.counterHabit.copy()
                    // The copy with reduced gain is used only to look up matching ambitions; the
                    // stored counter is changed through removeFirstCount.
                    habit.generalExperienceGain = habit.generalExperienceGain - habit.subCountsExperience
                    addExperience(event.counterHabitWithType.counterHabit.subCountsExperience * -1, event.counterHabitWithType.habitType)

                    viewModelScope.launch {
                        repository.removeFirstCount(event.counterHabitWithType.counterHabit)
                    }

                    val relevantAmbitions = AmbitionHelper.getRelevantCounterAmbitions(state.value.ambitions, habit)
                    updateAmbitions(
                        AmbitionHelper.updateAmbitions(relevantAmbitions, -1.0f),
                        event.counterHabitWithType.habitType
                    )
                }
            }
            is HabitEvent.IncreaseCounter -> {
                val habit = event.counterHabitWithType.counterHabit.copy()
                val relevantAmbitions = AmbitionHelper.getRelevantCounterAmbitions(
                    state.value.ambitions, habit
                )

                // Any limit ambition that blocks stops the count from being recorded and opens the
                // determined dialog instead.
                if(!AmbitionHelper.isBlocked(relevantAmbitions.filter { it.isLimit })){
                    if(event.counterHabitWithType.counts.isNotEmpty()) {
                        // The newest count decides the streak, so every count must have a non-null
                        // date.
                        val lastCount = event.counterHabitWithType.counts.maxBy { it.date!!.timeInMillis }
                        // The streak continues only when the last count fell exactly on yesterday;
                        // any other gap resets it to zero.
                        if(lastCount.date == yesterday){
                            habit.streakAmount++
                            if(habit.streakAmount >= 3){
                                // Integer division: with subCountsExperience 25 and a streak of 3,
                                // the bonus is 25 / 10 * 3 = 6. A subCountsExperience below 10
                                // therefore yields no bonus.
                                habit.generalExperienceGain = habit.generalExperienceGain + habit.subCountsExperience / 10 * habit.streakAmount
                            }
                        }else{
                            habit.streakAmount = 0
                        }
                        // The updated streak and gain are stored only when earlier counts exist;
                        // the first count leaves the counter row as it is.
                        viewModelScope.launch {
                            repository.insertCounterHabit(habit)
                        }
                    }

                    viewModelScope.launch {
                        repository.insertCount(habit)
                    }

                    // Grants the streak bonus (the new gain minus the old) plus the per-count
                    // experience. With the numbers above, that is 6 + 25 = 31.
                    addExperience((habit.generalExperienceGain - event.counterHabitWithType.counterHabit.generalExperienceGain) + habit.subCountsExperience,
                        event.counterHabitWithType.habitType)

                    updateAmbitions(
                        AmbitionHelper.updateAmbitions(relevantAmbitions, 1.0f),
                        event.counterHabitWithType.habitType
                    )
                }else{
                    _state.update { it.copy(showDeterminedDialog = true) }
                }
            }
            is HabitEvent.SetTabIndex ->  _state.update { it.copy(tabIndex = event.tabIndex) }
            is HabitEvent.SetDayFilter -> {
                // The filtered list is computed once from the current repetitive habits and uses
                // !!, so every repetitive habit must have daysOfRepeat.
                _state.update { currentState ->
                    currentState.copy(
                        dayFilter = event.day,
                        filteredRepetitiveHabits = state.value.repetitiveHabits.filter { habitWithType ->
                            habitWithType.habit.daysOfRepeat!!.contains(event.day) }
                    )
                }
            }
            // Resetting both fields makes the UI fall back to the unfiltered repetitive list.
            HabitEvent.ClearFilter -> {
                _state.update { it.copy(
                    dayFilter = null,
                    filteredRepetitiveHabits = null
                )}
            }

            HabitEvent.LoadRepetitive -> {
                // The flag is set before generating, so a second LoadRepetitive from the same
                // screen state can be skipped by the UI.
                _state.update { it.copy(hasLoadedRepetitive = true) }

                // Templates whose date already equals emptyCalendar are skipped, because the last
                // step of the loop writes that date back onto each template it processes.
                val repetitiveActivitiesOfToday = filterByDay(state.value.repetitiveHabits.map { it.habit }, today).filter { it.date != emptyCalendar}
                viewModelScope.launch {
                    if(repetitiveActivitiesOfToday.isNotEmpty()) {
                        repetitiveActivitiesOfToday.forEach { repetitiveHabit ->
                            val habit = repetitiveHabit.copy(id = null, date = emptyCalendar, endTime = null, repetitive = false, daysOfRepeat = null)

                            // Keeps only the template's hour and minute, carried over onto
                            // emptyCalendar.
                            val startTime = emptyCalendar
                            startTime.set(Calendar.HOUR_OF_DAY, repetitiveHabit.startTime.get(Calendar.HOUR_OF_DAY))
                            startTime.set(Calendar.MINUTE, repetitiveHabit.startTime.get(Calendar.MINUTE))

                            habit.startTime = startTime
                            if(repetitiveHabit.endTime != null) {
                                val endTime = emptyCalendar
                                // A multiDay habit ends on the following day at the template's end
                                // hour and minute.
                                if(repetitiveHabit.multiDay) endTime.add(Calendar.DAY_OF_MONTH, 1)

                                endTime.set(Calendar.HOUR_OF_DAY, repetitiveHabit.endTime!!.get(Calendar.HOUR_OF_DAY))
                                endTime.set(Calendar.MINUTE, repetitiveHabit.endTime!!.get(Calendar.MINUTE))

                                habit.endTime = endTime
                            }
                            // Both writes run in order inside one coroutine, so the one-off is
                            // inserted before the template's date is updated.
                            repository.insertHabit(habit, isUpdating = false)
                            repository.insertHabit(repetitiveHabit.copy(date = emptyCalendar), isUpdating = true)
                        }
                    }
                }
            }
            HabitEvent.DismissDeterminedDialog -> _state.update { it.copy(showDeterminedDialog = false) }
            is HabitEvent.ShowCounterDialog -> {
                // Sending the counter that is already shown closes the dialog; any other counter
                // opens it or switches to it.
                if(event.counterHabitWithType == state.value.displayedCounterHabit){
                    _state.update { it.copy(showCounterDialog = false, displayedCounterHabit = null) }
                }else{
                    _state.update {
                        it.copy(
                            showCounterDialog = true,
                            displayedCounterHabit = event.counterHabitWithType
                        )
                    }
                }
            }
            is HabitEvent.DeleteCounterHabit -> {
                viewModelScope.launch {
                    repository.deleteCounterHabit(event.counterHabit)
                }
            }
            is HabitEvent.RestartCounter -> {
                viewModelScope.launch {
                    repository.restartCounter(event.counterHabit)
                }
            }
        }
    }

    /**
     * Each call launches its own coroutine, and the habit type must already have a stored id or !!
     * throws.
     */
    private fun addExperience(experience: Int, habitType: HabitType){
        viewModelScope.launch {
            repository.updateTypeExperience(habitType.habitTypeId!!, experience)
        }
    }

    /**
     * Every updated ambition is saved, and each one marked reached also grants its experience to
     * the habit type.
     */
    private fun updateAmbitions(updatedAmbitions: List<Ambition>, habitType: HabitType){
        viewModelScope.launch {
            updatedAmbitions.forEach { ambition ->
                repository.updateAmbition(ambition)
                if (ambition.reached){
                    addExperience(ambition.experience, habitType)
                }
            }
        }
    }
}

/**
 * Keeps the habits whose repeat days include the given day value; each habit must have non-null
 * daysOfRepeat.
 */
fun filterByDay(dayActivities: List<Habit>, day: Int): List<Habit> {
    return dayActivities.filter { it.daysOfRepeat!!.contains(day) }
}
