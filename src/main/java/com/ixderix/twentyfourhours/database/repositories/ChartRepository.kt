/*
 * Backs the home chart and its stopper. Today's habits with their types and the list of habit
 * types come from the DAOs as flows, and finished habits are inserted through habitDao. Stopper
 * state and its notification are handed to Stopper and NotificationHelper with the injected
 * Context. That state is saved from a ChartState, read back as a nullable Pair of an Int and a
 * Calendar, and emptied on request.
 */
package com.ixderix.twentyfourhours.database.repositories

import android.content.Context
import android.icu.util.Calendar
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.daos.HabitDao
import com.ixderix.twentyfourhours.database.daos.HabitTypeDao
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.functions.getEmptyCalendar
import com.ixderix.twentyfourhours.functions.getYesterday
import com.ixderix.twentyfourhours.helpers.NotificationHelper
import com.ixderix.twentyfourhours.helpers.Stopper
import com.ixderix.twentyfourhours.screens.home.states.ChartState
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class ChartRepository @Inject constructor(
    private val habitDao: HabitDao,
    private val habitTypeDao: HabitTypeDao,
    private val context: Context
) {
    fun getHabitsOfTodayWithType(): Flow<List<HabitWithType>> {
        // Both day bounds are computed once per call, so a flow obtained before midnight keeps
        // filtering by the day on which it was requested.
        return habitDao.getHabitsOfDayWithType(getEmptyCalendar().timeInMillis, getYesterday().timeInMillis)
    }


    fun getTypes(): Flow<List<HabitType>> {
        return habitTypeDao.getHabitTypes()
    }

    fun getStopperState(): Pair<Int, Calendar>? {
        return Stopper.getStopperState(context)
    }

    fun notifyStopper(habitType: HabitType) {
        // The notification text is always the stopper_active string, resolved through the injected
        // context.
        NotificationHelper.notifyStopper(context, habitType, context.getString(R.string.stopper_active))
    }

    fun getTypeById(id: Int): Flow<HabitType> {
        return habitTypeDao.getTypeById(id)
    }

    fun emptyStopperState() {
        Stopper.emptyStopperState(context)
    }

    fun saveStopperState(value: ChartState) {
        Stopper.saveStopperState(context, value)
    }

    fun cancelStopperNotification() {
        NotificationHelper.cancelStopperNotification(context)
    }

    suspend fun insertHabit(habit: Habit) {
        habitDao.insertHabit(habit)
    }
}
