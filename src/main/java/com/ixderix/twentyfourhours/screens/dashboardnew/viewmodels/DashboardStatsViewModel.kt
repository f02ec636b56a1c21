/*
 * Loads dashboard statistics from StatsRepository for a previous and a current date range, plus
 * the current week, and exposes them as one DashboardStatsState flow. populateInfo runs when the
 * view model is created, on screenEntered and after a date-range change. It reads every figure in
 * one coroutine, writes them all in a single state update, and later marks loading as done. The
 * other events only change selection or filter fields and do not reload. Date ranges are
 * millisecond start/end pairs from DateAssistant.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixderix.twentyfourhours.database.repositories.StatsRepository
import com.ixderix.twentyfourhours.helpers.DateAssistant
import com.ixderix.twentyfourhours.screens.dashboardnew.events.StatsOnEvent
import com.ixderix.twentyfourhours.screens.dashboardnew.states.DashboardStatsState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class DashboardStatsViewModel @Inject constructor(
    private val repository: StatsRepository,
) : ViewModel() {

    /**
     * Every write goes through update, so each change replaces the whole state with a copy.
     */
    private val _state = MutableStateFlow(DashboardStatsState())

    private val dateAssistant = DateAssistant()
    val state = _state.asStateFlow()

    init {
        populateInfo()
    }

    /**
     * Reloads with the ranges already stored in state. If none are stored, it recomputes them from
     * the current monthly flag.
     */
    fun screenEntered() {
        populateInfo()
    }

    fun onEvent(event: StatsOnEvent) {
        when (event) {
            is StatsOnEvent.SelectMonthlyType -> {
                _state.update { it.copy(
                    selectedType = event.selectedType
                ) }
            }
            is StatsOnEvent.ChangeWeeklyStatShown -> {
                _state.update { it.copy(
                    statShown = event.statShown
                ) }
            }
            is StatsOnEvent.ChangeScheduledWeekFilter -> {
                _state.update { it.copy(
                    weekFilter = event.filter
                ) }
            }
            is StatsOnEvent.ChangeDateRange -> {
                // Stores both ranges so that populateInfo and later screenEntered calls use them
                // instead of recomputing. selectedType is cleared because populateInfo picks a new
                // default from the fresh data.
                _state.update { it.copy(
                    lastDateRange = getRelevantLast(event.monthly),
                    currentDateRange = getRelevantCurrent(event.monthly),
                    monthly = event.monthly,
                    selectedType = null,
                    isDoneLoading = false
                ) }
                populateInfo()
            }
            is StatsOnEvent.SelectHabitWithType -> {
                // Acts as a toggle: choosing the habit that is already selected clears the
                // selection.
                _state.update { it.copy(
                    selectedHabit = if (state.value.selectedHabit == event.habitWithType) null else event.habitWithType
                ) }
            }
            // Clears the type that populateInfo selected by default.
            StatsOnEvent.ClearSelectedMonthlyType -> {
                _state.update {
                    it.copy(selectedType = null)
                }
            }
        }
    }

    private fun populateInfo() {
        // A stored range wins. For example, with no stored ranges and monthly false, last becomes
        // the previous week's start and end in milliseconds.
        val last = _state.value.lastDateRange ?: getRelevantLast(state.value.monthly)
        val current = _state.value.currentDateRange ?: getRelevantCurrent(state.value.monthly)

        // The repository reads run one after another. Flow-returning queries take only their first
        // emission via first(), so the state is a snapshot and does not follow later database
        // changes.
        viewModelScope.launch {
            val experiencePair = repository.getExperienceGainOfDuration(last.first, last.second) to repository.getExperienceGainOfDuration(current.first, current.second)
            val usedForCurrent = repository.getUsageGroupedByType(current.first, current.second).first()
            val usedForLast = repository.getUsageGroupedByType(last.first, last.second).first()

            // Pairs the completed amount with the range total as a Float. The percentage is
            // computed from them when state is written.
            val percentageLast = repository.getAmountCompletedInGeneralDuration(last.first, last.second)
                .first() to repository.getTotalOfDuration(last.first, last.second).toFloat()
            val percentageCurrent = repository.getAmountCompletedInGeneralDuration(current.first, current.second)
                .first() to repository.getTotalOfDuration(current.first, current.second).toFloat()

            val goalsPair = repository.goalsReachedInDuration(last.first, last.second) to repository.goalsReachedInDuration(current.first, current.second)

            val completedCurrent = repository.getCompletedOfDuration(current.first, current.second)
            val countedCurrent = repository.getCountsOfDuration(current.first, current.second)
            val hoursCurrent = repository.getHoursOfDuration(current.first, current.second)

            // The weekly series, ratios and schedule always use the current week, whatever the
            // monthly setting.
            val weeklyCompleted = repository.getCompletedOfWeekOrderedByDateOfDuration(dateAssistant.currentWeek.first.timeInMillis, dateAssistant.currentWeek.second.timeInMillis).first()
            val weeklyHours = repository.getHoursOfWeekOrderedByDateOfDuration(dateAssistant.currentWeek.first.timeInMillis, dateAssistant.currentWeek.second.timeInMillis).first()

            // false feeds goalsRatio and true feeds limitsRatio.
            val goalsRatio = repository.getRatioOfAmbitions(dateAssistant.currentWeek.first.timeInMillis, false)
            val limitsRatio = repository.getRatioOfAmbitions(dateAssistant.currentWeek.first.timeInMillis, true)

            val scheduledHabits = repository.getHabitsGroupedByDayAndRep(dateAssistant.currentWeek.first.timeInMillis, dateAssistant.currentWeek.second.timeInMillis)

            // selectedType defaults to the current-range usage group with the largest sumValues().
            // It is null when that list is empty.
            _state.update {
                it.copy(
                    experienceGain = experiencePair,
                    completedPercentage = getPercentageOr0(percentageLast.first.toFloat(), percentageLast.second) to getPercentageOr0(percentageCurrent.first.toFloat(), percentageCurrent.second),
                    groupedHabits = usedForLast to usedForCurrent,
                    selectedType = usedForCurrent.maxByOrNull { it.sumValues() },
                    goalsReached = goalsPair,
                    completed = completedCurrent,
                    counts = countedCurrent,
                    hours = hoursCurrent,
                    completedOfWeek = weeklyCompleted,
                    hoursOfWeek = weeklyHours,
                    scheduledWeek = scheduledHabits,
                    goalsRatio = goalsRatio,
                    limitsRatio = limitsRatio,
                )
            }
            // isDoneLoading becomes true only 2 seconds after the data is written.
            // ChangeDateRange sets it back to false before reloading.
            delay(2000L)
            _state.update { it.copy(isDoneLoading = true) }
        }
    }

    /**
     * Returns start to end of the current month or week in epoch milliseconds.
     */
    private fun getRelevantCurrent(monthly: Boolean): Pair<Long, Long> {
        return if (monthly) {
            dateAssistant.currentMonth.let { it.first.timeInMillis to it.second.timeInMillis }
        } else {
            dateAssistant.currentWeek.let { it.first.timeInMillis to it.second.timeInMillis }
        }
    }

    /**
     * Same as getRelevantCurrent but for the preceding month or week.
     */
    private fun getRelevantLast(monthly: Boolean): Pair<Long, Long> {
        return if (monthly) {
            dateAssistant.lastMonth.let { it.first.timeInMillis to it.second.timeInMillis }
        } else {
            dateAssistant.lastWeek.let { it.first.timeInMillis to it.second.timeInMillis }
        }
    }

    /**
     * Truncates toward zero, and a zero total yields 0 instead of dividing by zero. For example,
     * amount 2 and total 3 give 66, and amount 3 and total 4 give 75.
     */
    private fun getPercentageOr0(amount: Float, total: Float): Int {
        return if (total == 0f) {
            0
        } else {
            (amount / total * 100).toInt()
        }
    }
}
