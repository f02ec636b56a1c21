/*
 * Checks achievement progress end to end. Inserting five categories into a Room database must
 * drive the Add5Categories achievement in AchievementsViewModel to completed with progress 5. It
 * must be queued exactly once for display, and emptyDisplay must then hide the banner and clear
 * the queue.
 */
package com.ixderix.twentyfourhours.achievements

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Book
import com.ixderix.twentyfourhours.appDatabase
import com.ixderix.twentyfourhours.collectOnMain
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import com.ixderix.twentyfourhours.database.objects.AchievementType
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.screens.achievements.viewmodels.AchievementsViewModel
import com.ixderix.twentyfourhours.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AchievementsTest {
    private val db = appDatabase()

    @Test
    fun progressFollowsTheDataAndACompletedOneIsAnnouncedOnce() {
        val repository = RepositoryModule.provideAchievementRepository(db)
        // As on the first run: the view model starts before AchievementDisplay loads the list.
        val model = AchievementsViewModel(repository)
        model.loadAchievements()
        // The state is collected so that the flow keeps updating as rows are inserted; the
        // assertions below read its current value.
        model.getState().collectOnMain()
        runBlocking {
            repeat(5) { db.habitTypeDao.insertHabitType(HabitType(name = "T$it", color = 1, icon = Icons.Outlined.Book, habitScore = 70)) }
        }
        // singleOrNull returns null until the list has loaded, so the wait below also tolerates an
        // empty state.
        fun categories() = model.getState().value.achievements.singleOrNull { it.achievementType == AchievementType.Add5Categories }
        waitUntil { categories()?.completed == true }
        assertEquals(5, categories()!!.progress)
        // single() fails if the completed achievement was queued more than once.
        assertEquals(AchievementType.Add5Categories, model.getDisplayState().value.displayedAchievements.single().achievementType)
        assertTrue(model.getDisplayState().value.isShowing)

        model.emptyDisplay()
        assertEquals(listOf(false, true), model.getDisplayState().value.let { listOf(it.isShowing, it.displayedAchievements.isEmpty()) })
    }
}
