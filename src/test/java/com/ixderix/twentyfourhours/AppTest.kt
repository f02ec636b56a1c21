/*
 * Robolectric tests of the app's background scheduling. Before each test, WorkManager is reset and
 * the application's onCreate runs again, so each test sees the work that start-up enqueues. One
 * test checks that start-up leaves exactly one REP-tagged job enqueued. The other runs the
 * repetitive worker twice over a seeded database and checks today's habits.
 */
package com.ixderix.twentyfourhours

import android.icu.util.Calendar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Book
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.functions.today
import com.ixderix.twentyfourhours.functions.yesterday
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.work.impl.WorkManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val workManager get() = WorkManager.getInstance(context)
    // The worker class is internal to the app module
    @Suppress("UNCHECKED_CAST")
    private val repetitiveWorker = Class.forName("com.ixderix.twentyfourhours.helpers.RepetitiveWorker") as Class<out ListenableWorker>

    // WorkManager's singleton outlives each test's application: start it again with this one's
    @Before
    fun restartWorkManager() {
        // getInstance falls back to the cached sDefaultInstance, so that field is also nulled
        // through reflection, letting onCreate create a fresh instance.
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        (context as TwentyFourHoursApp).onCreate()
    }

    @Test
    fun appSchedulesTheDailyWork() {
        val daily = workManager.getWorkInfosByTag("REP").get()
        // Exactly one REP job must exist, and it must be ENQUEUED, not running or finished.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), daily.map { it.state })
    }

    @Test
    fun repetitiveWorkerInsertsTodaysCopyOnce() = runBlocking {
        val db = appDatabase()
        val typeId = db.habitTypeDao.insertHabitType(HabitType(name = "Run", color = 1, icon = Icons.Outlined.Book, habitScore = 60)).toInt()
        val start = yesterday.apply { set(Calendar.HOUR_OF_DAY, 7) }
        // Jog repeats on today's day value and Swim on the next one, wrapping 6 to 0 through % 7,
        // so only Jog is due today.
        db.habitDao.insertHabit(Habit(habitTypeId = typeId, name = "Jog", experience = 5, date = yesterday, startTime = start,
            repetitive = true, daysOfRepeat = listOf(today)))
        db.habitDao.insertHabit(Habit(habitTypeId = typeId, name = "Swim", experience = 5, date = yesterday, startTime = start,
            repetitive = true, daysOfRepeat = listOf((today + 1) % 7)))

        // Running the worker twice checks that a second run inserts no further copy of today's
        // habit.
        repeat(2) {
            val request = OneTimeWorkRequest.from(repetitiveWorker)
            workManager.enqueue(request)
            waitUntil { workManager.getWorkInfoById(request.id).get()?.state == WorkInfo.State.SUCCEEDED }
        }

        val todays = RepositoryModule.provideHabitRepository(context, db).getHabitsOfToday().first()
        assertEquals(listOf("Jog"), todays.map { it.name })
        assertEquals(7, todays.single().startTime.get(Calendar.HOUR_OF_DAY))
        // The copy keeps its source's 07:00 start hour, while its date is emptyCalendar.
        assertEquals(emptyCalendar, todays.single().date)
    }
}
