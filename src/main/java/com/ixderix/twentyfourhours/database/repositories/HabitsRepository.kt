/*
 * Exposes habits, habit types, counter habits with their counts, and ambitions to the rest of the
 * app by wrapping four DAOs in one injected class. Reads return the DAOs' Flows unchanged, while
 * writes are suspend calls. Some writes also mirror the change into the device calendar or into
 * scheduled notifications. Two preference flags, read again on every access, decide whether those
 * side effects run.
 */
package com.ixderix.twentyfourhours.database.repositories

import android.content.Context
import android.icu.util.Calendar

import com.ixderix.twentyfourhours.database.daos.AmbitionDao
import com.ixderix.twentyfourhours.database.daos.CounterHabitDao
import com.ixderix.twentyfourhours.database.daos.HabitDao
import com.ixderix.twentyfourhours.database.daos.HabitTypeDao
import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.Count
import com.ixderix.twentyfourhours.database.objects.CounterHabit
import com.ixderix.twentyfourhours.database.objects.CounterHabitWithType
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.functions.yesterday
import com.ixderix.twentyfourhours.helpers.NotificationHelper
import com.ixderix.twentyfourhours.helpers.SyncedCalendar

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class HabitsRepository @Inject constructor(
    private val context: Context,
    private val typeDao: HabitTypeDao,
    private val habitDao: HabitDao,
    private val counterHabitDao: CounterHabitDao,
    private val ambitionDao: AmbitionDao
) {
    /**
     * The getter rereads SharedPreferences on each access, so a changed setting applies on the
     * next call; a missing key counts as false.
     */
    private val shouldNotify get() = context.getSharedPreferences("notifications", Context.MODE_PRIVATE).getBoolean("shouldNotify", false)
    private val syncedCalendar get() = context.getSharedPreferences("calendar", Context.MODE_PRIVATE).getBoolean("sync", false)

    /**
     * Passes the emptyCalendar and yesterday helpers as epoch millis, so it queries the same rows
     * as getHabitsOfDay would with those two calendars.
     */
    fun getHabitsOfTodayWithType(): Flow<List<HabitWithType>> =
        habitDao.getHabitsOfDayWithType(emptyCalendar.timeInMillis, yesterday.timeInMillis)

    fun getHabitsOfToday(): Flow<List<Habit>> =
        habitDao.getHabitsOfDay(emptyCalendar.timeInMillis, yesterday.timeInMillis)

    fun getHabitsOfDay(calendar: Calendar, dayBefore: Calendar): Flow<List<HabitWithType>> =
        habitDao.getHabitsOfDayWithType(calendar.timeInMillis, dayBefore.timeInMillis)

    fun getHabitsOfDayBland(calendar: Calendar, dayBefore: Calendar): Flow<List<Habit>> =
        habitDao.getHabitsOfDay(calendar.timeInMillis, dayBefore.timeInMillis)

    fun getRepetitiveHabits(): Flow<List<HabitWithType>> =
        habitDao.getAllRepetitiveHabits()

    suspend fun workRepetitiveHabits(): List<Habit> =
        habitDao.getRepetitiveHabits()

    /**
     * A null typeId gives the latest entities of every type; otherwise only the latest entities of
     * that type are returned.
     */
    fun getRecommendations(typeId: Int?): Flow<List<HabitWithType>> =
        if (typeId == null) habitDao.getLastFiveEntities()
        else habitDao.getLastFiveEntitiesOfType(typeId)

    fun getActiveAmbitions(): Flow<List<Ambition>> =
        ambitionDao.getActiveAmbitions()

    fun getActiveLimits(): Flow<List<Ambition>> =
        ambitionDao.getActiveLimits()

    /**
     * Returns the DAO's row id converted to Int. Repetitive habits are never synced to the
     * calendar. An update keys the event by habit.id, which must be non-null or !! throws, and may
     * pass a null title. An add keys the event by the new id and falls back from name to typeName
     * to an empty string.
     */
    suspend fun insertHabit(habit: Habit, isUpdating: Boolean, typeName: String? = null): Int {
        val id = habitDao.insertHabit(habit).toInt()

        if (!habit.repetitive && syncedCalendar) {
            if (isUpdating) SyncedCalendar.Events.updateHabit(habit.id!!, habit.startTime.timeInMillis, habit.endTime?.timeInMillis, habit.name ?: typeName, habit.habitTypeId, context)
            else SyncedCalendar.Events.addHabit(id, habit.startTime.timeInMillis, habit.endTime?.timeInMillis, habit.name ?: typeName?: "", habit.habitTypeId, context)
        }
        return id
    }

    suspend fun deleteHabit(habit: Habit) {
        habitDao.deleteHabit(habit)
        // The row is deleted first; with sync on, a null habit.id throws after the row is already
        // gone.
        if (syncedCalendar) SyncedCalendar.Events.removeHabit(context, habit.id!!)
    }

    fun getTypes(): Flow<List<HabitType>> =
        typeDao.getHabitTypes()

    suspend fun updateTypeExperience(typeId: Int, amount: Int) {
        typeDao.updateExperience(amount, typeId)
    }

    fun getCounterHabits(): Flow<List<CounterHabitWithType>> =
        counterHabitDao.getCounterHabits()

    suspend fun insertCounterHabit(counterHabit: CounterHabit) {
        counterHabitDao.insertCounterHabit(counterHabit)
    }

    /**
     * Each count takes the habit's current subCountsExperience and the emptyCalendar date. The
     * parent is then re-saved, so changes the caller made to counterHabit persist as well.
     */
    suspend fun insertCount(counterHabit: CounterHabit) {
        val newCount = Count(
            experience = counterHabit.subCountsExperience,
            date = emptyCalendar,
            parentHabitId = counterHabit.id
        )
        counterHabitDao.insertCount(newCount)
        insertCounterHabit(counterHabit)
    }

    suspend fun removeFirstCount(counterHabit: CounterHabit) {
        // Unsaved habits with a null id, and habits with no first count, are left unchanged
        // without error.
        if (counterHabit.id == null) return
        val firstCount = counterHabitDao.getFirstCount(counterHabit.id!!) ?: return
        counterHabitDao.deleteCount(firstCount)
    }

    suspend fun updateAmbition(ambition: Ambition) {
        ambitionDao.insertAmbition(ambition)
    }

    suspend fun deleteCounterHabit(counterHabit: CounterHabit) {
        counterHabitDao.deleteCounterHabit(counterHabit)
    }

    fun scheduleNotification(habit: Habit, habitType: HabitType, id: Int) {
        // Skips habits whose start time is earlier than now, and does nothing while notifications
        // are off; the caller supplies the notification id.
        if (!habit.startTime.before(Calendar.getInstance()) && shouldNotify) NotificationHelper.scheduleHabitNotification(habit, context, habitType, id)
    }

    fun cancelNotification(habit: Habit, habitType: HabitType) {
        // With the flag off, nothing is cancelled here, even for a notification scheduled while
        // the flag was on.
        if (shouldNotify) NotificationHelper.cancelHabitNotification(habit, context, habitType)
    }

    suspend fun restartCounter(counterHabit: CounterHabit) {
        // Counts are cleared before the streak reset; both calls need a non-null id.
        counterHabitDao.deleteCountOfCounter(counterHabit.id!!)
        counterHabitDao.resetStreak(counterHabitId = counterHabit.id!!)
    }
}
