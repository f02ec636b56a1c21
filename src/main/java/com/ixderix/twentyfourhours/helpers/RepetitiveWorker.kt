/*
 * Runs as a background WorkManager job that turns today's repetitive habits into one-off habit
 * entries. It reads repetitive habits from HabitsRepository and keeps those filterByDay matches to
 * getToday(). For each one not yet handled, it writes a copy with fresh start and end times, then
 * re-saves the original with its date set to getEmptyCalendar().
 */
package com.ixderix.twentyfourhours.helpers

import android.content.Context
import android.icu.util.Calendar
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.repositories.HabitsRepository
import com.ixderix.twentyfourhours.functions.getEmptyCalendar
import com.ixderix.twentyfourhours.functions.getToday
import com.ixderix.twentyfourhours.screens.home.viewmodels.filterByDay
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

internal class RepetitiveWorker @AssistedInject constructor(
    @Assisted context: Context, @Assisted workerParams: WorkerParameters, @Assisted private val repository: HabitsRepository
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            val workingHabits = repository.workRepetitiveHabits()
            for (habit in filterByDay(workingHabits, getToday())) {
                // The original is re-saved below with its date set to getEmptyCalendar(), so a
                // later run that gets an equal value skips it and does not insert the same copy
                // twice.
                if (habit.date != getEmptyCalendar()) {
                    // Today's instance of the repetitive habit, keeping only its time of day
                    val newHabit = habit
                       .copy(
                           id = null,
                           date = getEmptyCalendar(),
                           repetitive = false,
                           daysOfRepeat = null
                       )
                    // Only the hour and minute are taken from the original start; every other
                    // field comes from getEmptyCalendar().
                    val startTime = getEmptyCalendar()
                    startTime.set(Calendar.HOUR_OF_DAY, habit.startTime.get(Calendar.HOUR_OF_DAY))
                    startTime.set(Calendar.MINUTE, habit.startTime.get(Calendar.MINUTE))
                    newHabit.startTime = startTime
                    if (habit.endTime != null) {
                        val endTime = getEmptyCalendar()
                        // Adding the day before setting the time puts a multi-day habit's end on
                        // the next date, so a 22:00 to 06:00 habit ends tomorrow at 06:00.
                        if (habit.multiDay) endTime.add(Calendar.DATE, 1)
                        endTime.set(Calendar.HOUR_OF_DAY, habit.endTime!!.get(Calendar.HOUR_OF_DAY))
                        endTime.set(Calendar.MINUTE, habit.endTime!!.get(Calendar.MINUTE))
                        newHabit.endTime = endTime
                    }
                    repository.insertHabit(newHabit, false)
                    // Reset the date of the original habit
                    repository.insertHabit(
                        habit
                            .copy(
                                date = getEmptyCalendar()
                            ), false)
                }
            }
            Result.success()
        } catch (e: Exception) {
            // An exception from any repository or calendar step ends the run as a failure rather
            // than propagating.
            Result.failure()
        }
    }
}
