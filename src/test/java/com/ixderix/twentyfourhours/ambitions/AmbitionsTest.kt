/*
 * Robolectric tests that drive the ambition view models through their events against a Room
 * database, checking both the exposed state and the stored rows. Each test instance inserts one
 * category, Reading, and seeds ambitions through the ambition helper, which dates them nine days
 * before emptyCalendar with progress 2 of 5. Events are handled asynchronously, so each step waits
 * with waitUntil for the state it needs before sending the next event.
 */
package com.ixderix.twentyfourhours.ambitions

import android.icu.util.Calendar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Book
import com.ixderix.twentyfourhours.appDatabase
import com.ixderix.twentyfourhours.collectOnMain
import com.ixderix.twentyfourhours.context
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.AmbitionType
import com.ixderix.twentyfourhours.database.objects.CounterHabit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.TimeSpan
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionDialogEvent as D
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionFilterEvent
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionScreenEvent as E
import com.ixderix.twentyfourhours.screens.ambitions.viewmodels.AmbitionDialogViewModel
import com.ixderix.twentyfourhours.screens.ambitions.viewmodels.AmbitionViewModel
import com.ixderix.twentyfourhours.screens.home.events.HabitEvent
import com.ixderix.twentyfourhours.screens.home.viewmodels.HabitsViewModel
import com.ixderix.twentyfourhours.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AmbitionsTest {
    private val db = appDatabase()
    private val repo = RepositoryModule.provideAmbitionRepository(db)
    /**
     * The id is read back from the insert so that every seeded ambition and counter habit points
     * at this category.
     */
    private val typeId = runBlocking { db.habitTypeDao.insertHabitType(HabitType(name = "Reading", color = 1, icon = Icons.Outlined.Book, habitScore = 70)).toInt() }

    private fun ambition(name: String, isLimit: Boolean = false, type: AmbitionType = AmbitionType.General, reached: Boolean = false, expired: Boolean = false) =
        runBlocking { repo.insertAmbition(Ambition(habitTypeId = typeId, name = name, timeSpan = TimeSpan.Weekly, ambitionType = type, isLimit = isLimit,
            repetitive = false, date = emptyCalendar.apply { add(Calendar.DAY_OF_MONTH, -9) }, currentProgress = 2f, reached = reached, expired = expired, quantity = 5f)) }

    /**
     * Reads straight from the repository rather than from a view model, so the assertions see what
     * was persisted.
     */
    private fun stored(name: String) = runBlocking { repo.getAmbitions().first().map { it.ambition }.filter { it.name == name } }

    /**
     * Each call builds a fresh view model and collects its state at once, so loading starts before
     * the first wait.
     */
    private fun screen() = AmbitionViewModel(repo).also { it.state.collectOnMain() }

    @Test
    fun screenListsGoalsAndLimitsAndTogglesDetails() {
        ambition("Read"); ambition("No phone", isLimit = true)
        val vm = screen()
        waitUntil { vm.state.value.ambitions.size == 2 }
        assertEquals(listOf("Reading"), vm.state.value.types.map { it.name })
        // After the switch to tab 1, DisplayInfo is sent twice for the same limit. The first opens
        // its details and the second closes them and clears displayedAmbition.
        vm.onEvent(E.SetTabIndex(1))
        val limit = vm.state.value.ambitions.single { it.ambition.isLimit }.ambition
        vm.onEvent(E.DisplayInfo(limit))
        waitUntil { vm.state.value.tabIndex == 1 && vm.state.value.displayInfo && vm.state.value.displayedAmbition == limit }
        vm.onEvent(E.DisplayInfo(limit))
        waitUntil { !vm.state.value.displayInfo && vm.state.value.displayedAmbition == null }
    }

    @Test
    fun addSheetFlagsBadInputAndSavesAGoal() {
        val vm = AmbitionDialogViewModel(RepositoryModule.provideAmbitionDialogRepository(db)).also { it.state.collectOnMain() }
        waitUntil { vm.state.value.types.isNotEmpty() }
        var dismissed = 0
        listOf(D.SetName("Books"), D.SetType(vm.state.value.types.single()), D.SetAmbitionType(AmbitionType.Counter),
            D.SetTimeSpan(TimeSpan.SpecificDate), D.SetQuantity(3f)).forEach(vm::onEvent)
        waitUntil { vm.state.value.quantity == 3f } // the sheet saves from the state it shows
        // Three saves are tried. SpecificDate with no date set raises isErrorSpecificDate, and a
        // quantity of 0 raises isErrorQuantity. Only the third, valid save stores a row and calls
        // the dismiss callback, so dismissed ends at 1.
        vm.onEvent(D.SaveAmbition { dismissed++ })
        waitUntil { vm.state.value.isErrorSpecificDate == true }
        vm.onEvent(D.SetTimeSpan(TimeSpan.Monthly)); vm.onEvent(D.SetQuantity(0f))
        waitUntil { vm.state.value.quantity == 0f }
        vm.onEvent(D.SaveAmbition { dismissed++ })
        waitUntil { vm.state.value.isErrorQuantity == true }
        vm.onEvent(D.SetQuantity(4f))
        waitUntil { vm.state.value.quantity == 4f }
        vm.onEvent(D.SaveAmbition { dismissed++ })
        waitUntil { stored("Books").isNotEmpty() }
        val saved = stored("Books").single()
        // Besides the chosen Monthly span and quantity 4, the saved row must carry emptyCalendar's
        // time as its date and an experience of 28. Afterwards the form resets its name to null.
        assertEquals(listOf(1, TimeSpan.Monthly, 4f, emptyCalendar.timeInMillis, 28), listOf(dismissed, saved.timeSpan, saved.quantity, saved.date!!.timeInMillis, saved.experience))
        assertEquals(null, vm.state.value.name)
    }

    @Test
    fun renewDuplicateAndDeleteChangeTheStoredAmbitions() {
        ambition("Old", expired = true); ambition("Done", reached = true); ambition("Gone")
        val vm = screen()
        waitUntil { vm.state.value.ambitions.size == 3 }
        // The three events are sent back to back, and the single wait below covers all of them.
        vm.onEvent(E.RenewAmbition(stored("Old").single()))
        vm.onEvent(E.DuplicateAmbition(stored("Done").single()))
        vm.onEvent(E.DeleteAmbition(stored("Gone").single()))
        // Renewing changes the row in place, duplicating adds a second row and deleting removes
        // one. Both the renewed row and the new copy restart at progress 0 with emptyCalendar's
        // time as their date.
        waitUntil { stored("Gone").isEmpty() && stored("Done").size == 2 && !stored("Old").single().expired }
        val renewed = stored("Old").single()
        assertEquals(listOf(0f, emptyCalendar.timeInMillis), listOf(renewed.currentProgress, renewed.date!!.timeInMillis))
        // The copy is told apart from its source by reached being false.
        val copy = stored("Done").single { !it.reached }
        assertEquals(listOf(0f, emptyCalendar.timeInMillis), listOf(copy.currentProgress, copy.date!!.timeInMillis))
    }

    @Test
    fun filtersApplyAndClearWhenChosenAgain() {
        ambition("Read", reached = true); ambition("Count", type = AmbitionType.Counter)
        val vm = screen()
        waitUntil { vm.state.value.ambitions.size == 2 }
        // Choosing the same filter twice toggles it off: the second Reached sets both filter and
        // filteredAmbitions back to null.
        vm.onEvent(E.SetFilter(AmbitionFilterEvent.Reached))
        waitUntil { vm.state.value.filteredAmbitions?.map { it.ambition.name } == listOf("Read") }
        vm.onEvent(E.SetFilter(AmbitionFilterEvent.Reached))
        waitUntil { vm.state.value.filteredAmbitions == null && vm.state.value.filter == null }
        // The AmbitionType filter takes two steps. It first opens a menu, and SetAmbitionType
        // closes the menu and applies the filter.
        vm.onEvent(E.SetFilter(AmbitionFilterEvent.AmbitionType))
        waitUntil { vm.state.value.isMenuShowing }
        vm.onEvent(E.SetAmbitionType(AmbitionType.Counter))
        waitUntil { !vm.state.value.isMenuShowing && vm.state.value.filteredAmbitions?.map { it.ambition.name } == listOf("Count") }
        vm.onEvent(E.DuplicateAmbition(stored("Count").single())) // the filtered list follows the stored one
        waitUntil { vm.state.value.filteredAmbitions?.map { it.ambition.name } == listOf("Count", "Count") }
    }

    @Test
    fun counterTapsMoveAndReachAMatchingAmbition() {
        ambition("Pages", type = AmbitionType.Counter)
        val habits = RepositoryModule.provideHabitRepository(context, db)
        // The counter habit has the same category and name as the Pages ambition.
        runBlocking { habits.insertCounterHabit(CounterHabit(habitTypeId = typeId, name = "Pages", subCountsExperience = 5)) }
        val vm = HabitsViewModel(habits).also { it.state.collectOnMain() }
        // Each round waits for progress 2 + n and n recorded counts before tapping, so no tap runs
        // ahead of the state. After three taps, the progress that started at 2 reaches the
        // quantity of 5.
        repeat(3) { n ->
            waitUntil { vm.state.value.ambitions.singleOrNull()?.currentProgress == 2f + n && vm.state.value.counterHabits.single().counts.size == n }
            vm.onEvent(HabitEvent.IncreaseCounter(vm.state.value.counterHabits.single()))
        }
        waitUntil { stored("Pages").single().reached }
        assertEquals(5f, stored("Pages").single().currentProgress)
    }
}
