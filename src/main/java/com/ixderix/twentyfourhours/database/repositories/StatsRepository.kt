/*
 * Gathers statistics over a day range by passing startDay and endDay to three DAOs, mostly
 * unchanged. A few methods combine results: experience adds the gains from habits and from
 * counters, usage by type joins each grouped row with its habit type inside a flow, and the weekly
 * habit view sorts and groups rows by day. Some methods return DAO flows, while others are suspend
 * calls that return a value once.
 */
package com.ixderix.twentyfourhours.database.repositories

import android.icu.util.Calendar

import com.ixderix.twentyfourhours.database.daos.AmbitionDao
import com.ixderix.twentyfourhours.database.daos.HabitTypeDao
import com.ixderix.twentyfourhours.database.daos.StatsDao
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.screens.custom.charts.objects.UsedTypeChartInput
import com.ixderix.twentyfourhours.screens.custom.objects.RatioStat

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class StatsRepository @Inject constructor (
    private val typeDao: HabitTypeDao,
    private val statsDao: StatsDao,
    private val ambitionDao: AmbitionDao,
) {
    fun getAmountCompletedInGeneralDuration(startDay: Long, endDay: Long) =
        statsDao.getAmountCompletedInGeneralOfDuration(startDay, endDay)

    /**
     * Adds the experience from habits to the experience from counters over the same range, so 30
     * and 12 give 42. The two queries run one after the other.
     */
    suspend fun getExperienceGainOfDuration(startDay: Long, endDay: Long): Int {
        val amountHabits = statsDao.experienceGainedInDurationHabits(startDay, endDay)
        val amountCounters = statsDao.experienceGainedInDurationCounters(startDay, endDay)
        return amountHabits + amountCounters
    }

    suspend fun getRatioOfAmbitions(startDay: Long, isLimit: Boolean): List<RatioStat> {
        // The DAO takes isLimit before startDay, so the arguments are swapped here. No end day is
        // used.
        return ambitionDao.getRatioOfAmbitions(isLimit, startDay)
    }

    suspend fun getHoursOfDuration(startDay: Long, endDay: Long) =
        statsDao.getHoursOfDuration(startDay, endDay)

    suspend fun getCompletedOfDuration(startDay: Long, endDay: Long) =
        statsDao.getCompletedOfDuration(startDay, endDay)

    suspend fun getTotalOfDuration(startDay: Long, endDay: Long) =
        statsDao.getTotalAmountOfDuration(startDay, endDay)

    suspend fun getCountsOfDuration(startDay: Long, endDay: Long) =
        statsDao.getCountsOfDuration(startDay, endDay)

    fun getUsageGroupedByType(startDay: Long, endDay: Long): Flow<List<UsedTypeChartInput>> {
        // Rebuilds the list on every emission of the grouped usage flow. For each row it takes
        // only the first value of that type's flow. Rows whose type flow emits nothing are dropped
        // by mapNotNull, so the chart list can be shorter than the query result.
        return statsDao.usageGroupedByTypesOfDuration(startDay, endDay).map { typeDetailsList ->
            typeDetailsList.mapNotNull { typeDetails ->
                typeDao.getTypeById(typeDetails.habitTypeId).firstOrNull()?.let { type ->
                    UsedTypeChartInput(
                        habitType = type,
                        totalCompleted = typeDetails.totalCompleted,
                        totalCounts = typeDetails.totalCounts,
                        totalHours = typeDetails.totalHours
                    )
                }
            }
        }
    }

    suspend fun goalsReachedInDuration(startDay: Long, endDay: Long) =
        statsDao.getReachedGoalsInTimeSpan(startDay, endDay)

    fun getCompletedOfWeekOrderedByDateOfDuration(startDay: Long, endDay: Long) =
        statsDao.getCompletedOfWeekOrderedByDateOfDuration(startDay, endDay)

    fun getHoursOfWeekOrderedByDateOfDuration(startDay: Long, endDay: Long) =
        statsDao.getHoursOfWeekOrderedByDateOfDuration(startDay, endDay)

    suspend fun getHabitsGroupedByDayAndRep(startDay: Long, endDay: Long):
            Pair<Map<Calendar, List<HabitWithType>>, List<HabitWithType>> {
        // Sorting before groupBy keeps the days in ascending date order, because groupBy keeps
        // keys in the order they are first seen. Each day's list is then sorted by start time.
        val habitsOfWeek = statsDao.getHabitsOfWeek(startDay, endDay)
            .sortedBy { it.habit.date }.groupBy { it.habit.date }
            .mapValues { day ->
                day.value.sortedBy {
                    it.habit.startTime
                }
            }
        // Repetitive habits are fetched without the date range and returned next to the grouped
        // map.
        val repetitiveHabits = statsDao.getRepetitiveHabits()
        return Pair(habitsOfWeek, repetitiveHabits)
    }
}
