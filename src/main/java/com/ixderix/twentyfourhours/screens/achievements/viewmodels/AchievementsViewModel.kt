/*
 * Gives the achievements screen two flows: a screen state that always takes its list from the
 * repository, and a display state that queues completion announcements. At construction it waits
 * for the first non-empty achievement list and marks the completed ones as old. It then watches a
 * per-type progress flow for each unfinished achievement. Higher progress is capped at the goal
 * and saved through the repository, and reaching the goal queues the achievement for display.
 * emptyDisplay moves the head of that queue into the old list, hides the announcement and, if more
 * remain, shows it again after two seconds.
 */
package com.ixderix.twentyfourhours.screens.achievements.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixderix.twentyfourhours.database.repositories.AchievementRepository
import com.ixderix.twentyfourhours.screens.achievements.states.AchievementDisplayState
import com.ixderix.twentyfourhours.screens.achievements.states.AchievementsScreenState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AchievementsViewModel @Inject constructor(
    internal val repository: AchievementRepository
) : ViewModel() {

    /**
     * Only the tab flag matters here, because combine always replaces this list with the
     * repository's.
     */
    private val _state = MutableStateFlow(AchievementsScreenState())
    private val achievements = repository.getAllAchievements()
    /**
     * WhileSubscribed collects only while getState has observers; until the first combination it
     * reports the initial value, whose list is empty.
     */
    private val state = combine(_state, achievements) { state, achievements ->
        state.copy(
            achievements = achievements
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), _state.value)

    internal val _displayState = MutableStateFlow(AchievementDisplayState())
    private val displayState = _displayState.asStateFlow()

    init {
        viewModelScope.launch {
            // Only one snapshot is read, once loadAchievements has stored them (on the first run
            // that happens after this starts). Achievements already completed here go straight to
            // oldAchievements, so they are never announced.
            val achievements = repository.getAllAchievements().first { it.isNotEmpty() }
            _displayState.update { it.copy(
                oldAchievements = achievements.filter { achievement -> achievement.completed }
            ) }
                // Each watcher keeps the snapshot it started with, so the progress check below
                // always compares against the value read at startup, not the latest saved one.
                achievements.filterNot { it.completed }.forEach { achievement ->
                    try {
                        repository.getFlowOfAchievement(achievement.achievementType)
                            .onEach {
                                // Emissions at or below the startup progress are ignored entirely.
                                if (it > achievement.progress) {
                                    // E.g. with goal 10 and startup progress 7, an emission of 12
                                    // stores 10 and completes, while 8 stores 8 and stays
                                    // incomplete.
                                    val progress = minOf(it, achievement.goal)
                                    val completed = (progress >= achievement.goal)
                                    val updatedAchievement = achievement.copy(
                                        progress = progress,
                                        completed = completed
                                    )
                                    // The unmodified snapshot is what gets queued, and
                                    // emptyDisplay later moves it into oldAchievements, so these
                                    // equality checks skip it on later emissions.
                                    if (completed && !displayState.value.oldAchievements.contains(achievement)
                                        && !displayState.value.displayedAchievements.contains(achievement)) {
                                        // The queue is copied from the current value, extended by
                                        // one and written back, with isShowing switched on.
                                        val displayedAchievementsList = displayState.value.displayedAchievements.toMutableList()
                                        displayedAchievementsList.add(achievement)
                                        _displayState.update {
                                            it.copy(
                                                displayedAchievements = displayedAchievementsList,
                                                isShowing = true
                                            )
                                        }
                                    }
                                    // Saved on every higher emission, whether or not it completes.
                                    repository.updateAchievement(updatedAchievement)
                                }
                            }.launchIn(viewModelScope)
                    } catch (_: Exception) {

                    }
                }
        }
    }

    /**
     * The startup wait in init proceeds only once the repository's list becomes non-empty.
     */
    fun loadAchievements() {
        viewModelScope.launch {
            repository.insertAllAchievements()
        }
    }

    /**
     * Moves the head of the queue into oldAchievements so the completion check never queues it
     * again; an empty queue leaves the state unchanged.
     */
    fun emptyDisplay() {
        val achievementsList = displayState.value.displayedAchievements.toMutableList()
        val oldAchievementsList = displayState.value.oldAchievements.toMutableList()
        if(achievementsList.isNotEmpty()) {
            oldAchievementsList.add(achievementsList.removeFirst())

            _displayState.update { it.copy(
                displayedAchievements = achievementsList,
                isShowing = false,
                oldAchievements = oldAchievementsList
            ) }

            // With three queued, one call leaves two, hidden for 2000 ms before isShowing turns
            // back on.
            if(achievementsList.isNotEmpty()) {
                viewModelScope.launch {
                    delay(2000L)
                    _displayState.update {
                        it.copy(isShowing = true)
                    }
                }
            }

        }
    }

    /**
     * Only the tab flag changes; state picks it up through combine.
     */
    fun toggleTabs(toggle: Boolean) {
        _state.update { it.copy(tabStateCompleted = toggle) }
    }

    fun getDisplayState(): StateFlow<AchievementDisplayState> { return displayState }

    fun getState(): StateFlow<AchievementsScreenState> { return state }
}
