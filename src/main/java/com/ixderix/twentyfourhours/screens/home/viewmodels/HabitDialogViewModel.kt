/*
 * Runs a dialog for creating, editing and deleting habits. Events go into onEvent and change the
 * private _state flow. The public state flow merges _state with the repository's habit types and
 * active limits. A save is sent to addGeneral, addActivity or addCounter according to the kind.
 * Each of these checks the inputs, looks for time collisions against habitsOfToday (which only
 * SetCalendarState fills), checks the limits through checkForBlocks, and then writes to the
 * repository in viewModelScope. Edit mode and the edited habit come from TurnOnEditHabit, and
 * ClearDialog resets the dialog fields after a save.
 */
package com.ixderix.twentyfourhours.screens.home.viewmodels

import android.icu.util.Calendar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.CounterHabit
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.database.repositories.HabitsRepository
import com.ixderix.twentyfourhours.functions.getEmptyCalendar
import com.ixderix.twentyfourhours.functions.getToday
import com.ixderix.twentyfourhours.functions.isCollidingDay
import com.ixderix.twentyfourhours.helpers.AmbitionHelper
import com.ixderix.twentyfourhours.helpers.ExperienceHelper
import com.ixderix.twentyfourhours.helpers.HabitHelper
import com.ixderix.twentyfourhours.screens.home.events.HabitDialogEvent
import com.ixderix.twentyfourhours.screens.home.states.HabitDialogState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every check and save below reads state.value, which is the merged flow, not _state directly.
 */
@HiltViewModel
class HabitDialogViewModel @Inject constructor(
    private val repository: HabitsRepository
): ViewModel() {

    /**
     * Holds the dialog's own inputs. Whatever types and limits it holds are replaced in state by
     * the repository values.
     */
    private val _state = MutableStateFlow(HabitDialogState())

    /**
     * Collected only inside the combine that builds state; it is never read on its own.
     */
    private val _types = repository.getTypes()

    /**
     * The limits read by SetKind, addCounter, addGeneral and addActivity through
     * state.value.limits.
     */
    private val _limits = repository.getActiveLimits()

    /**
     * types and limits always come from the repository flows, overriding whatever _state
     * holds. Upstream collection continues for 5 seconds after the last subscriber leaves.
     */
    val state: StateFlow<HabitDialogState> = combine(
        _state,
        _types,
        _limits
    ) { state, types, limits ->
        state.copy(
            types = types,
            limits = limits
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        HabitDialogState()
    )

    /**
     * Callers take only the first emission, so each type selection sees a snapshot of the
     * recommendations.
     */
    private fun getRecommendations(habitTypeId: Int?): Flow<List<HabitWithType>> {
        return repository.getRecommendations(habitTypeId)
    }

    /**
     * Some branches call onEvent again: setters of time, kind and type end with
     * CalculateExperience, and a successful save ends with ClearDialog.
     */
    fun onEvent(event: HabitDialogEvent) {
        when(event) {
            // Recomputes experience from the current kind, start, end and type. Because the
            // setters trigger it, experience always follows the latest inputs.
            HabitDialogEvent.CalculateExperience -> {
                _state.update {
                    it.copy(experience =
                        ExperienceHelper.calculateHabitExperience(
                            it.habitKind,
                            it.startTime,
                            it.endTime,
                            it.selectedHabitType
                        )
                    )
                }
            }
            HabitDialogEvent.DismissBlockingDialog -> {
                _state.update {
                    it.copy(isBlocked = false)
                }
            }
            // Replaces any earlier selection. For example, days [1, 3] become [0, 1, 2, 3, 4, 5,
            // 6].
            HabitDialogEvent.FullWeekRepeat -> {
                _state.update { it.copy(daysOfRepeat = (0..6).toList()) }
            }
            is HabitDialogEvent.SaveHabit -> {
                // The exhaustive when returns the add method's result. On false the dialog stays
                // open with whatever error, collision or blocked flags that method set.
                if(
                    when(state.value.habitKind) {
                        HabitHelper.HabitKind.General -> { addGeneral() }
                        HabitHelper.HabitKind.Activity -> { addActivity() }
                        HabitHelper.HabitKind.Counter -> { addCounter() }
                    }
                ) {
                    // In edit mode, once the save is accepted, the experience a completed habit
                    // already earned is taken back from its type, and its notification is
                    // cancelled.
                    if(state.value.editMode) {
                        // Reverses the earned experience with a negated amount. For example, a
                        // completed habit worth 30 gives updateTypeExperience(typeId, -30). The
                        // edit-mode branch needs editedHabit with its habit and type present, or
                        // the non-null assertions throw.
                        if(state.value.editedHabit?.habit?.completed == true) {
                            viewModelScope.launch {
                                repository.updateTypeExperience(
                                    state.value.editedHabit!!.habit.habitTypeId,
                                    state.value.editedHabit?.habit!!.experience * (-1)
                                )
                            }
                        }

                        // Unlike the insert, which runs in a launched coroutine, this call runs
                        // directly on the calling thread.
                        repository.cancelNotification(
                            state.value.editedHabit?.habit!!,
                            state.value.editedHabit?.habitType!!
                        )
                    }
                    // Resets the fields before the dismiss callback runs, so a dialog reopened
                    // later starts empty.
                    onEvent(HabitDialogEvent.ClearDialog)
                    event.dismissDialog()
                }
            }
            is HabitDialogEvent.DeleteHabit -> {
                // The dialog closes before any repository work starts. The steps below assert that
                // editedHabit and its habit and type are present.
                event.dismissDialog()
                // When removeExperience is set, the habit's experience is subtracted from its
                // type. For example, 50 becomes -50.
                if(event.removeExperience) {
                    viewModelScope.launch {
                        repository.updateTypeExperience(
                            state.value.editedHabit!!.habit.habitTypeId,
                            state.value.editedHabit?.habit!!.experience * (-1)
                        )
                    }
                }
                // The notification is cancelled and the habit deleted in one coroutine, so the
                // cancel finishes before the delete starts.
                viewModelScope.launch {
                    repository.cancelNotification(
                        state.value.editedHabit?.habit!!,
                        state.value.editedHabit?.habitType!!
                    )
                    repository.deleteHabit(state.value.editedHabit?.habit!!)
                }
                // Leaves edit mode right away, while the launched work above runs later.
                _state.update {
                    it.copy(
                        editMode = false,
                        editedHabit = null
                    )
                }
            }
            // Resets the inputs, flags and edit mode. habitsOfToday and isErrorName are left as
            // they were. Setting isLoadingRecommendations to true makes the next dialog start in
            // its loading state.
            HabitDialogEvent.ClearDialog -> {
                _state.update {
                    it.copy(
                        recommendations = listOf(),
                        isColliding = false,
                        isErrorStartTime = null,
                        startTime = null,
                        endTime = null,
                        selectedHabitType = null,
                        name = null,
                        isErrorEndTime = null,
                        editMode = false,
                        editedHabit = null,
                        daysOfRepeat = listOf(),
                        completed = null,
                        calendarState = null,
                        repetitive = false,
                        experience = null,
                        habitKind = HabitHelper.HabitKind.General,
                        isLimited = false,
                        isBlocked = false,
                        isLoadingRecommendations = true
                    )
                }
            }
            is HabitDialogEvent.SetCalendarState -> {
                // Cloning keeps the event's calendar unchanged. Adding -1 to DAY_OF_WEEK moves the
                // date back one day, so a Wednesday gives the Tuesday before it. The query
                // receives both days.
                val earlierCalendar = event.calendar?.clone() as Calendar?
                earlierCalendar?.add(Calendar.DAY_OF_WEEK, -1)
                viewModelScope.launch {
                    val habitsOfToday: Flow<List<Habit>> =
                        if(event.calendar != null)
                            repository.getHabitsOfDayBland(event.calendar, earlierCalendar!!)
                        else
                            repository.getHabitsOfToday()
                    // Only the first emission is taken, so habitsOfToday is a snapshot that is
                    // refreshed only when this event arrives again.
                    val habits = habitsOfToday.first()
                    _state.update { it.copy(
                        calendarState = event.calendar,
                        habitsOfToday = habits
                        ) }
                }

            }

            is HabitDialogEvent.SetEndTime -> {
                // A new end time clears the earlier collision and end-time error flags before
                // experience is recalculated.
                _state.update {it.copy(endTime = event.endTime, isColliding = false, isErrorEndTime = false)}
                onEvent(HabitDialogEvent.CalculateExperience)
            }
            is HabitDialogEvent.SetKind -> {
                // isLimited turns on when any active limit applies to the selected type and this
                // kind; with no type selected yet, no limit applies.
                val relevantLimits = state.value.selectedHabitType?.let {
                    AmbitionHelper.getRelevantByKind(it, event.kind, state.value.limits) } ?: listOf()
                _state.update { it.copy(
                    habitKind = event.kind,
                    isLimited = relevantLimits.isNotEmpty()
                ) }
                onEvent(HabitDialogEvent.CalculateExperience)
            }
            is HabitDialogEvent.SetName -> {
                // Editing the name clears any earlier name error.
                _state.update {it.copy(name = event.name, isErrorName = false)}
            }
            is HabitDialogEvent.SetRecommendation -> {
                // Only the recommended habit's name is copied. The type, times and repeat settings
                // stay as the user set them.
                val habit = event.habitWithType.habit
                _state.update {it.copy(name = habit.name)}
            }
            is HabitDialogEvent.SetRepetitive -> {
                // Turning repetition on does not pick any days; addGeneral and addActivity reject
                // a repetitive save that has none.
                _state.update { it.copy(repetitive = event.isRepetitive) }
            }
            is HabitDialogEvent.SetStartTime -> {
                // A new start time clears the collision and start-time error flags, then
                // experience is recalculated.
                _state.update {it.copy(startTime = event.startTime, isColliding = false, isErrorStartTime = false)}
                onEvent(HabitDialogEvent.CalculateExperience)
            }
            is HabitDialogEvent.SetSelectedTypeHabit -> {
                // isLoadingRecommendations stays true while recommendations load. They appear no
                // sooner than 500 ms later, while experience is recalculated immediately.
                _state.update {it.copy(selectedHabitType = event.habitType, isLoadingRecommendations = true)}
                // The first recommendation emission is held for 500 ms before it is published
                // together with the loading flag cleared.
                viewModelScope.launch {
                    val recommendations = getRecommendations(event.habitType.habitTypeId).first()
                    delay(500)
                    _state.update {
                        it.copy(recommendations = recommendations, isLoadingRecommendations = false)
                    }
                }
                // Runs at once with the new type, before the recommendations above arrive.
                onEvent(HabitDialogEvent.CalculateExperience)
            }
            is HabitDialogEvent.TurnOnEditHabit -> {
                // The kind is worked out from the stored habit: a null end time means General and
                // any end time means Activity. Counter is never chosen here.
                val kindOfHabit =
                    if(event.habitWithType.habit.endTime == null) HabitHelper.HabitKind.General
                    else HabitHelper.HabitKind.Activity
                _state.update {
                    it.copy(
                        selectedHabitType = event.habitWithType.habitType,
                        startTime = event.habitWithType.habit.startTime,
                        endTime = event.habitWithType.habit.endTime,
                        repetitive = event.habitWithType.habit.repetitive,
                        daysOfRepeat = if(event.habitWithType.habit.repetitive)
                            event.habitWithType.habit.daysOfRepeat!!
                        else
                            mutableListOf(),
                        experience = event.habitWithType.habit.experience,
                        editMode = true,
                        completed = event.habitWithType.habit.completed,
                        editedHabit = event.habitWithType,
                        habitKind = kindOfHabit,
                        name = event.habitWithType.habit.name
                    )
                }
            }
            is HabitDialogEvent.AddDayOfRepeat -> {
                // Appends without checking for duplicates, so adding the same index twice stores
                // it twice.
                _state.update { it.copy(
                    daysOfRepeat = it.daysOfRepeat + event.index
                ) }
            }
            is HabitDialogEvent.RemoveDayOfRepeat -> {
                // The filter drops every copy of the index, including duplicates left by
                // AddDayOfRepeat.
                _state.update { current -> current.copy(
                    daysOfRepeat = current.daysOfRepeat.filter{ it != event.index}
                ) }
            }
        }
    }

    /**
     * Counter habits need only a type and a computed experience. The name may be null, and no time
     * or collision checks are made. With no type selected it returns false and no flags change.
     * The type id and experience must be non-null, or the assertions throw.
     */
    private fun addCounter(): Boolean {
        val name = state.value.name
        val type = state.value.selectedHabitType ?: return false
        val typeId = type.habitTypeId!!
        val experience = state.value.experience!!
        val counterHabit = CounterHabit(
            habitTypeId = typeId,
            name = name,
            subCountsExperience = experience
        )

        // Only the ambitions that the helper finds relevant to this counter habit take part in the
        // block check.
        if(checkForBlocks(
                AmbitionHelper.getRelevantCounterAmbitions(state.value.limits, counterHabit)))
            return false

        // Returns true as soon as the insert is launched, before the insert has finished.
        viewModelScope.launch {
            repository.insertCounterHabit(counterHabit)
        }
        return true
    }

    /**
     * Sets isBlocked to the blocked result. Returns true when the save must stop.
     */
    private fun checkForBlocks(relevantLimits: List<Ambition>): Boolean {
        // Also writes false when nothing blocks, which clears a blocked flag left over from an
        // earlier attempt.
        val blocked = AmbitionHelper.isBlocked(relevantLimits)
        _state.update {
            it.copy(
                isBlocked = blocked
            )
        }
        return blocked
    }

    /**
     * The checks run in a fixed order: type, start time, repeat days, collision, limits. Each one
     * stops at the first failure. A missing type returns false without setting any flag.
     */
    private fun addGeneral(): Boolean {
        val selectedType = state.value.selectedHabitType ?: return false
        val startTime = state.value.startTime
        // The error flag is written on every save, so it also clears once a start time is present.
        _state.update {
            it.copy(
                isErrorStartTime = startTime == null
            )
        }
        if(startTime == null)
            return false
        // A repetitive habit with no days turns repetition off and stops. A second save then goes
        // ahead as a one-off habit.
        if(state.value.repetitive && state.value.daysOfRepeat.isEmpty()) {
            _state.update {
                it.copy(
                    repetitive = false
                )
            }
            return false
        }
        // In edit mode the existing id is kept, so insertHabit gets the same id along with the
        // editMode flag. Without a calendarState, the date falls back to getEmptyCalendar.
        val habit = Habit(
            id = if(state.value.editMode) state.value.editedHabit!!.habit.id else null,
            habitTypeId = selectedType.habitTypeId!!,
            name = state.value.name,
            experience = state.value.experience!!,
            date = state.value.calendarState ?: getEmptyCalendar(),
            startTime = startTime,
            repetitive = state.value.repetitive,
            daysOfRepeat = state.value.daysOfRepeat,
            endTime = null
        )
        // General habits collide only with other point habits (those with a null end) that have
        // exactly the same start, excluding the habit being edited. For example, an existing 08:00
        // habit blocks a new 08:00 one but not 08:01.
        val doesHabitCollide = state.value.habitsOfToday.any { h ->
            h.endTime == null &&
                    h.startTime == startTime &&
                    h.id != state.value.editedHabit?.habit?.id
        }

        if(doesHabitCollide) {
            _state.update { it.copy(
                isColliding = true,
                isErrorStartTime = true
            ) }
            return false
        }
        val relevantAmbitions = AmbitionHelper.getRelevantHabitAmbitions(state.value.limits, habit)
        if(checkForBlocks(relevantAmbitions)) return false

        // The id returned by the insert is passed to scheduleNotification. A repetitive habit gets
        // no notification of its own; only the one-off copy for today is scheduled.
        viewModelScope.launch {
            val habitId = repository.insertHabit(habit, state.value.editMode, selectedType.name)
            if(!habit.repetitive)
                repository.scheduleNotification(habit, selectedType, habitId)

            if(habit.repetitive && habit.daysOfRepeat!!.contains(getToday())) {
                // one-off instance of the repeating habit for today
                val todayHabit = habit.copy(
                    id = null,
                    repetitive = false,
                    daysOfRepeat = null
                )
                // Like the template, the one-off copy is inserted with the dialog's editMode flag.
                val todayId = repository.insertHabit(todayHabit, state.value.editMode, selectedType.name)
                repository.scheduleNotification(todayHabit, selectedType, todayId)
            }
        }
        return true
    }

    /**
     * Same order of checks as addGeneral, but both times are required. Both error flags are
     * written together on each save.
     */
    private fun addActivity(): Boolean {
        val selectedType = state.value.selectedHabitType ?: return false
        val startTime = state.value.startTime
        val endTime = state.value.endTime
        _state.update {
            it.copy(
                isErrorStartTime = startTime == null,
                isErrorEndTime = endTime == null
            )
        }
        if(startTime == null || endTime == null) {
            return false
        }

        if(state.value.repetitive && state.value.daysOfRepeat.isEmpty()) {
            _state.update {
                it.copy(
                    repetitive = false
                )
            }
            return false
        }

        // The end time stored here is the raw one. The midnight shift below changes only this
        // habit object.
        val habit = Habit(
            id = if(state.value.editMode) state.value.editedHabit!!.habit.id else null,
            habitTypeId = selectedType.habitTypeId!!,
            name = state.value.name,
            experience = state.value.experience!!,
            date = state.value.calendarState ?: getEmptyCalendar(),
            startTime = startTime,
            endTime = endTime,
            repetitive = state.value.repetitive,
            daysOfRepeat = state.value.daysOfRepeat
        )

        // Only activities, meaning habits with an end time, are checked for overlap. In edit mode
        // the habit being edited is left out by id, so it cannot collide with its own stored copy.
        val habitsOfToday =
            if(state.value.editMode) {
                state.value.habitsOfToday.filter {
                    (it.id != habit.id) && (it.endTime != null)
                }
            } else {
                state.value.habitsOfToday.filter {
                    it.endTime != null
                }
            }

        // endTime was checked non-null above, so the assertion holds. The overlap test itself
        // belongs to isCollidingDay.
        val isCollision = isCollidingDay(habitsOfToday, habit.startTime, habit.endTime!!)

        // A collision marks both time fields as errors and stops before the limit check and any
        // write.
        if(isCollision) {
            _state.update { it.copy(
                isColliding = true,
                isErrorStartTime = true,
                isErrorEndTime = true
            ) }
            return false
        }

        // A start later than the end means the activity crosses midnight, for example 22:00 to
        // 06:00, so the end moves one day forward and the habit is flagged multiDay. This runs
        // after the collision check, which therefore sees the raw times. The end is moved on a
        // copy, so a save stopped by a limit leaves the dialog's end time as it was.
        if(startTime > endTime) { // multiDay
            habit.endTime = (endTime.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
            habit.multiDay = true
        }

        // Limits are checked against the habit with its shifted end, so a multiDay activity is
        // judged over its full span.
        val relevantAmbitions = AmbitionHelper.getRelevantHabitAmbitions(state.value.limits, habit)
        if(checkForBlocks(relevantAmbitions)) return false

        // habitId is reused for the one-off copy's insert and notification, once the template's
        // notification step has been skipped.
        viewModelScope.launch {
            var habitId = repository.insertHabit(habit, state.value.editMode, selectedType.name)
            if(!habit.repetitive)
                repository.scheduleNotification(habit, selectedType, habitId)

            if(habit.repetitive && habit.daysOfRepeat!!.contains(getToday())) {
                // one-off instance of the repeating habit for today
                val todayHabit = habit.copy(
                    id = null,
                    repetitive = false,
                    daysOfRepeat = null
                )
                habitId = repository.insertHabit(todayHabit, state.value.editMode, selectedType.name)
                repository.scheduleNotification(todayHabit, selectedType, habitId)
            }
        }
        return true
    }
}
