/*
 * Turns changes seen in the repository's flows into short-lived log entries, all held in one state
 * flow that the UI reads. At construction, four coroutines each collect one repository flow: habit
 * type experience, reached ambitions, streak count and expired ambitions. Each collector compares
 * the new data with a snapshot kept in the state and then stores the new snapshot. When something
 * differs, it sends a ShowLog event through onEvent, which appends the entry and makes the log
 * visible. HideLog hides the log and clears it shortly afterwards through RemoveLog.
 */
package com.ixderix.twentyfourhours.components.log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixderix.twentyfourhours.components.log.events.LogEvent
import com.ixderix.twentyfourhours.components.log.objects.LogCache
import com.ixderix.twentyfourhours.components.states.Log
import com.ixderix.twentyfourhours.components.states.LogState
import com.ixderix.twentyfourhours.components.states.LogType
import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.repositories.LogRepository
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.helpers.levels.Levels
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LogViewModel @Inject constructor(private val repository: LogRepository): ViewModel() {

    /**
     * Besides the visible logs, the state keeps the snapshots (logCache, ambitionIdsReached,
     * streaksMade) that each collector compares against on its next emission.
     */
    private val _state = MutableStateFlow(LogState())
    val state: StateFlow<LogState> = _state.asStateFlow()

    init {
        viewModelScope.launch { listenToAmbitionsReached() }
        viewModelScope.launch { listenToExperienceChange() }
        viewModelScope.launch { listenToStreaksMade() }
        viewModelScope.launch { listenToExpiredAmbitions() }
    }

    // Compares each habit type's experience with the cached value and logs the difference
    private suspend fun listenToExperienceChange() {
        repository.types.collect { types ->
            val cache = state.value.logCache.toMutableList()

            // A type with no cache entry is only cached and not logged, so the first emission for
            // a type shows no experience log. For example, a cached 40 and a new 55 logs a change
            // of 15.
            types.forEach { type ->
                val cachedType = cache.find { type.habitTypeId == it.typeId }

                if (cachedType != null)
                    cache.remove(cachedType)

                if (cachedType == null)
                    cache.add(
                        LogCache(type.habitTypeId!!, type.experience)
                    )

                else {
                    if (cachedType.experience != type.experience) {
                        logExperience(type.experience - cachedType.experience, type)

                        // The cached entry is changed in place before it is added back, so the
                        // next emission compares against 55.
                        cachedType.experience = type.experience
                    }

                    cache.add(cachedType)
                }

                // The state is updated once per type inside the loop, each time with the same
                // working list.
                _state.update { it.copy(
                    logCache = cache
                ) }
            }
        }
    }

    private suspend fun listenToAmbitionsReached() {
        repository.ambitionsReached.collect { ambitions ->
            val ids = state.value.ambitionIdsReached
            // The previous ids are read before this update, so the filter below compares against
            // the last emission. On the first emission they are null, so nothing is logged then.
            _state.update { it.copy(
                ambitionIdsReached = ambitions.map { ambition -> ambition.id!! }
            ) }

            // Only ambitions not reached before are logged
            ids?.let {
                ambitions.filter {
                    it.id !in ids
                }.forEach {
                    logAmbitionReached(it)
                }
            }
        }
    }

    private suspend fun listenToStreaksMade() {
        repository.streaks.collect { streaks ->
            val currentStreaksMade = state.value.streaksMade

            _state.update { it.copy(
                streaksMade = streaks
            ) }

            // Null means this is the first emission, which only records the count. Only an
            // increase is logged: 3 to 4 logs once, while 4 to 4 or 4 to 3 logs nothing.
            currentStreaksMade?.let {
                if (currentStreaksMade < streaks)
                    logStreak()
            }
        }
    }

    // Repetitive ambitions are reset, the others are marked as expired
    private suspend fun listenToExpiredAmbitions() {
        repository.expiredAmbitions.collect { ambitions ->
            val handledAmbitions = ambitions.map {
                when(it.repetitive) {
                    true -> it.copy(
                        date = emptyCalendar,
                        currentProgress = 0f,
                        reached = false
                    )
                    false -> it.copy(
                        expired = true
                    )
                }
            }

            // An empty batch returns before anything is written or logged.
            if (handledAmbitions.isEmpty())
                return@collect

            // The reset or expired copies are saved before they are logged.
            repository.updateAmbitions(handledAmbitions)

            handledAmbitions.forEach {
                logExpiredOrRenewedAmbition(it)
            }
        }
    }

    fun onEvent(event: LogEvent) {
        // Hiding first flips isVisible off and clears the logs 200 ms later, leaving time to hide
        // before the list empties.
        if (event == LogEvent.HideLog) {
            _state.update { it.copy(
                isVisible = false,
                delayModifier = 1
            ) }

            // The delayed RemoveLog empties the whole list, so a ShowLog that arrives within those
            // 200 ms is cleared with it.
            viewModelScope.launch {
                delay(200)

                onEvent(LogEvent.RemoveLog)
            }
        }

        else if (event is LogEvent.ShowLog) {
            // Entries are appended, so logs pile up until RemoveLog. delayModifier takes the value
            // of the latest event.
            val currentLogs = state.value.logs.toMutableList()
            currentLogs.add(event.log)

            _state.update { it.copy(
                logs = currentLogs,
                isVisible = true,
                delayModifier = event.delayModifier
            ) }
        }

        else if (event == LogEvent.RemoveLog)
            _state.update { it.copy(
                logs = emptyList()
            ) }
    }

    private fun logAmbitionReached(ambition: Ambition) {
        val ambitionName = ambition.name
        // A limit ambition logs LimitReached; any other ambition logs GoalReached.
        val logType = when(ambition.isLimit) {
            true -> LogType.LimitReached
            false -> LogType.GoalReached
        }

        onEvent(LogEvent.ShowLog(
            Log(
                ambitionName,
                logType
            ),
            2
        ))
    }

    private fun logStreak() {
        // The text is empty; the Streak type alone tells what happened.
        onEvent(LogEvent.ShowLog(
            Log(
                "",
                LogType.Streak
            ),
            1
        ))
    }

    /**
     * experience is a difference, not a total. The earlier total is habitType.experience minus
     * experience: with a total of 55 and a difference of 15, Levels.hasLevelChanged gets 40 and
     * 15.
     */
    private fun logExperience(experience: Int, habitType: HabitType) {
        onEvent(LogEvent.ShowLog(
            Log(
                experience.toString(),
                LogType.Experience,
                habitType.color
            ),
            1
        ))

        if (!Levels.hasLevelChanged(habitType.experience - experience, experience))
            return

        // This level log follows the experience log. A negative difference picks LevelDown.
        onEvent(LogEvent.ShowLog(
            Log(
                habitType.name,
                if (experience < 0) LogType.LevelDown
                    else LogType.LeveledUp,
                habitType.color
            ),
            2
        ))
    }

    /**
     * The ambition has already been processed here, so a repetitive one has been reset and is
     * logged as renewed.
     */
    private fun logExpiredOrRenewedAmbition(ambition: Ambition) {
        onEvent(
            LogEvent.ShowLog(
                Log(
                    ambition.name,
                    if (ambition.repetitive) LogType.AmbitionRenewed
                        else LogType.AmbitionExpired
                ),
                2
            )
        )
    }
}
