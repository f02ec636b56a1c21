/*
 * A ViewModel that manages habit types: a create/edit form, a list of types with usage chart
 * figures, and a detail screen for one type with its sub-types and calendar switch. Every UI
 * action goes through onEvent. Form events write _state, which the public state merges with the
 * repository's type and usage flows. The detail screen lives in _displayedTypeState: OpenScreen
 * fills it from repository reads in a coroutine kept in openScreenJob, and CloseScreen cancels
 * that job and resets the figures. Sub-type saves and deletes write through the repository, reload
 * the name list, then close the dialog through CloseSubTypeDialog.
 */
package com.ixderix.twentyfourhours.screens.types.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.repositories.HabitTypeRepository
import com.ixderix.twentyfourhours.screens.custom.charts.objects.UsedTypeChartInput
import com.ixderix.twentyfourhours.screens.types.events.HabitTypeEvent
import com.ixderix.twentyfourhours.screens.types.states.HabitTypeState
import com.ixderix.twentyfourhours.screens.types.states.TypeDisplayState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt builds this ViewModel and injects the repository through the constructor.
 */
@HiltViewModel
class HabitTypeViewModel @Inject constructor(
    private val typeRepository: HabitTypeRepository
) : ViewModel() {
    /**
     * Holds the form's fields and error flags. Only onEvent writes it; readers see it through the
     * combined state.
     */
    private val _state = MutableStateFlow(HabitTypeState())
    /**
     * A flow of all types. Only the combine in state reads it.
     */
    private val _types = typeRepository.getTypes()

    /**
     * Usage groups, matched to types by habitTypeId when the chart input is built.
     */
    private val _groupedTypes = typeRepository.getUsageGroupedByType()

    // Used for type screen
    private val _displayedTypeState = MutableStateFlow(TypeDisplayState())
    /**
     * These return flows, but OpenScreen takes only their first value, so the detail screen shows
     * a snapshot and does not follow later changes.
     */
    private fun getTotalHours(id: Int) = typeRepository.getTotalHoursType(id)
    private fun getCompleted(id: Int) = typeRepository.getTotalCompleted(id)
    private fun getCounters(id: Int) = typeRepository.getCountCounters(id)
    /**
     * Read-only view, so screens cannot write the detail state directly.
     */
    val displayedTypeState = _displayedTypeState.asStateFlow()
    // The type screen's loading, cancelled when the screen closes so it cannot reopen it.
    private var openScreenJob: Job? = null

    /**
     * Recomputes whenever the form, the type list or the usage groups change. Types with no usage
     * group still get a zero chart entry. totalHabitsCount adds sumValues() over every group, so groups
     * of 2.5 and 1.5 give 4.0.
     */
    val state = combine(_state, _types, _groupedTypes) { state, types, groups ->
        val usages = types.map {
            // The first group whose id matches wins. For types with ids 1 and 2 and a group only
            // for 1, type 2 gets UsedTypeChartInput(type, 0, 0, 0f).
            groups.find { group ->
                group.habitTypeId == it.habitTypeId
            }?.convertToUsable(it) ?: UsedTypeChartInput(it, 0, 0, 0f)
        }

        // Only the two derived fields are replaced. The form fields pass through from _state
        // unchanged.
        state.copy(
            habitTypes = usages,
            totalHabitsCount = groups.map {
                it.sumValues()
            }.sum()
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), HabitTypeState())

    /**
     * Runs synchronously on the caller's thread. Repository writes are launched in viewModelScope,
     * so onEvent returns before they finish, and they are cancelled if the ViewModel is cleared.
     */
    fun onEvent(event: HabitTypeEvent) {
        when (event) {
            is HabitTypeEvent.DeleteHabitType -> {
                // The form is not touched here. A type being edited in the dialog stays in _state
                // until ClearDialog.
                viewModelScope.launch {
                    typeRepository.deleteType(event.habitType)
                }
            }
            // Resets every form field and error flag. Save triggers this once the insert has
            // finished.
            HabitTypeEvent.ClearDialog -> {
                _state.update {
                    it.copy(
                        editedHabitType = null,
                        id = null,
                        name = "",
                        color = null,
                        icon = null,
                        habitScore = null,
                        isErrorName = null,
                        isErrorColor = null,
                        isErrorIcon = null,
                        isErrorHabitScore = null
                    )
                }
            }
            is HabitTypeEvent.SaveHabitType -> {
                // The form is read from the combined state, not from _state, so the values come
                // from the latest combined emission.
                val name = state.value.name
                val color = state.value.color
                val icon = state.value.icon
                val score = state.value.habitScore

                // All four flags are set together, so every missing field is marked at once. A
                // blank name and a null icon give isErrorName and isErrorIcon true, and the other
                // two false.
                _state.update {
                    it.copy(
                        isErrorName = name.isBlank(),
                        isErrorColor = color == null,
                        isErrorIcon = icon == null,
                        isErrorHabitScore = score == null,
                    )
                }
                // Returns from onEvent without saving, and dismissDialog is not called, so the
                // dialog stays open with its errors shown.
                if (name.isBlank() || color == null || icon == null || score == null) {
                    return
                }

                // In edit mode the stored id and experience are kept. A new type gets a null id
                // and 0 experience. The arguments are positional, so their order must match
                // HabitType's constructor.
                val type = HabitType(
                    if (state.value.editedHabitType != null) state.value.id else null,
                    name,
                    color,
                    icon,
                    score,
                    if (state.value.editedHabitType != null) state.value.editedHabitType!!.experience else 0
                )
                // The second argument tells insertType whether this is an edit. ClearDialog comes
                // after the insert, so the form is not wiped while the write is pending.
                viewModelScope.launch {
                    typeRepository.insertType(type, state.value.editedHabitType != null)
                    onEvent(HabitTypeEvent.ClearDialog)
                }
                // Called right away, before the coroutine above has written the type.
                event.dismissDialog()
            }
            is HabitTypeEvent.SetColor -> {
                // Each setter clears its own error flag, whatever value arrives. The values are
                // checked again only on save.
                _state.update {
                    it.copy(
                        color = event.activityColor,
                        isErrorColor = false
                    )
                }
            }
            is HabitTypeEvent.SetIcon -> {
                _state.update {
                    it.copy(
                        icon = event.icon,
                        isErrorIcon = false
                    )
                }
            }
            is HabitTypeEvent.SetName -> {
                _state.update {
                    it.copy(
                        name = event.name,
                        isErrorName = false
                    )
                }
            }
            is HabitTypeEvent.TurnOnEdit -> {
                // Fills the form from an existing type. A non-null editedHabitType is what puts
                // save into edit mode. Error flags are left as they were.
                _state.update {
                    it.copy(
                        editedHabitType = event.habitType,
                        id = event.habitType.habitTypeId,
                        name = event.habitType.name,
                        color = event.habitType.color,
                        icon = event.habitType.icon,
                        habitScore = event.habitType.habitScore
                    )
                }
            }
            is HabitTypeEvent.SetHabitScore -> {
                _state.update {
                    it.copy(
                        habitScore = event.habitScore,
                        isErrorHabitScore = false
                    )
                }
            }
            HabitTypeEvent.CloseScreen -> {
                // isLoading is not reset here. Only OpenScreen's coroutine sets it back to false.
                openScreenJob?.cancel()
                _displayedTypeState.update {
                    it.copy(
                        displayedType = null,
                        uniqueNames = emptyList(),
                        totalHours = 0f,
                        totalCounts = 0,
                        totalCompleted = 0
                    )
                }
            }
            is HabitTypeEvent.OpenScreen -> {
                // Clears the previous type's data and raises isLoading as a loading flag. The
                // coroutine below lowers it once the data is in place.
                _displayedTypeState.update {
                    it.copy(
                        displayedType = null,
                        isLoading = true,
                        uniqueNames = emptyList(),
                        totalHours = 0f,
                        totalCounts = 0,
                        totalCompleted = 0
                    )
                }
                // The reads run one after another, each waiting for its flow's first value.
                openScreenJob = viewModelScope.launch {
                    // The type must have an id, since it is force-unwrapped here and in the reads
                    // below.
                    val totalHours = getTotalHours(event.habitType.habitTypeId!!).first()
                    val completed = getCompleted(event.habitType.habitTypeId!!).first()
                    val counters = getCounters(event.habitType.habitTypeId!!).first()
                    val usageNames = typeRepository.getTypeUniqueNames(event.habitType.habitTypeId!!).first()
                    val isCalendarEnabled = typeRepository.isTypeCalendarEnabled(event.habitType)
                    // Waits one second after the reads, so isLoading stays true for at least that
                    // long.
                    delay(1000)
                    _displayedTypeState.update {
                        it.copy(
                            displayedType = event.habitType,
                            typeCalendarEnabled = isCalendarEnabled,
                            isLoading = false,
                            uniqueNames = usageNames,
                            totalHours = totalHours,
                            totalCounts = counters,
                            totalCompleted = completed
                        )
                    }
                }
            }
            // Clears only the sub-type dialog fields. The displayed type, its totals and the name
            // list stay.
            HabitTypeEvent.CloseSubTypeDialog -> {
                _displayedTypeState.update {
                    it.copy(
                        editedSubType = null,
                        isEditingSubType = false,
                        initialSubTypeName = null,
                        isErrorName = false,
                        isDeleting = false,
                        deleteExperience = false
                    )
                }
            }
            HabitTypeEvent.DeleteSubType -> {
                // Read before the early return below, from the same snapshot of the detail state.
                val deleteWithExperience = displayedTypeState.value.deleteExperience

                // Does nothing when no sub-type is selected. The name the dialog opened with is
                // deleted, whatever the name field holds. A displayed type is required, since its
                // id is force-unwrapped.
                val subType = displayedTypeState.value.initialSubTypeName ?: return
                val typeId = displayedTypeState.value.displayedType?.habitTypeId!!
                viewModelScope.launch {
                    // The sub-type's experience is removed first when asked for, then the sub-type
                    // itself.
                    if (deleteWithExperience)
                        typeRepository.deleteSubTypeExperience(subType, typeId)
                    typeRepository.deleteSubType(subType, typeId)

                    // The name list is read again after the writes so the screen drops the deleted
                    // name.
                    val usages = typeRepository.getTypeUniqueNames(typeId).first()
                    _displayedTypeState.update {
                        it.copy(
                            uniqueNames = usages
                        )
                    }
                    onEvent(HabitTypeEvent.CloseSubTypeDialog)
                }
            }
            // Flips the flag from the value read just before. The same pattern is used for
            // deleteExperience below.
            HabitTypeEvent.ToggleDeleteSubTypeDialog -> {
                val isDeleting = displayedTypeState.value.isDeleting
                _displayedTypeState.update {
                    it.copy(
                        isDeleting = !isDeleting
                    )
                }
            }
            HabitTypeEvent.ChangeWithExperience -> {
                val deleteExperience = displayedTypeState.value.deleteExperience
                _displayedTypeState.update {
                    it.copy(
                        deleteExperience = !deleteExperience
                    )
                }
            }
            is HabitTypeEvent.OpenSubTypeDialog -> {
                // editedSubType and initialSubTypeName both start as the given name. The initial
                // one is kept so a rename or delete knows the stored name.
                _displayedTypeState.update {
                    it.copy(
                        editedSubType = event.initialName,
                        isEditingSubType = true,
                        initialSubTypeName = event.initialName
                    )
                }
            }
            is HabitTypeEvent.SetSubTypeName -> {
                // The blank check runs on each change. SaveSubTypeDialog relies on this flag.
                _displayedTypeState.update {
                    it.copy(
                        editedSubType = event.name,
                        isErrorName = event.name.isBlank()
                    )
                }
            }
            HabitTypeEvent.SaveSubTypeDialog -> {
                // If any of the three values is null, or the edited name is blank, the save is
                // dropped and the dialog stays open.
                if (displayedTypeState.value.isErrorName) return
                val initialSubTypeName = displayedTypeState.value.initialSubTypeName ?: return
                val subType = displayedTypeState.value.editedSubType ?: return
                val typeId = displayedTypeState.value.displayedType?.habitTypeId ?: return
                viewModelScope.launch {
                    // Renames from the stored name to the edited one within the displayed type.
                    typeRepository.updateSubTypeName(initialSubTypeName, subType, typeId)

                    val usages = typeRepository.getTypeUniqueNames(typeId).first()
                    _displayedTypeState.update {
                        it.copy(
                            uniqueNames = usages
                        )
                    }

                    // The dialog is closed only after the reload has published the new names.
                    onEvent(HabitTypeEvent.CloseSubTypeDialog)
                }
            }
            HabitTypeEvent.DisableCalendar -> {
                // Needs an open detail screen, since the type is force-unwrapped. The repository
                // call is made directly, not inside a coroutine.
                val displayedType = displayedTypeState.value.displayedType!!
                typeRepository.disableCalendar(displayedType)
                // The flag is set here and not read back from the repository.
                _displayedTypeState.update {
                    it.copy(
                        typeCalendarEnabled = false
                    )
                }
            }
            HabitTypeEvent.EnableCalendar -> {
                // Same as DisableCalendar, with the flag set to true.
                val displayedType = displayedTypeState.value.displayedType!!
                typeRepository.enableCalendar(displayedType)
                _displayedTypeState.update {
                    it.copy(
                        typeCalendarEnabled = true
                    )
                }
            }
        }
    }
}
