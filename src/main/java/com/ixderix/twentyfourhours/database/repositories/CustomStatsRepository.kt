/*
 * Gathers habit statistics from two DAOs. Habit types and dominant names are returned as Flows
 * straight from the DAOs. Category and per-name statistics are suspend calls that run a fixed
 * series of StatsDao queries one after another and pack the results into CategoryStat, which
 * NameStat wraps for names. Both suspend methods need a habit type whose id is set.
 */
package com.ixderix.twentyfourhours.database.repositories

import com.ixderix.twentyfourhours.database.daos.HabitTypeDao
import com.ixderix.twentyfourhours.database.daos.StatsDao
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.screens.custom.objects.CategoryStat
import com.ixderix.twentyfourhours.screens.custom.objects.NameStat
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class CustomStatsRepository @Inject constructor(
    private val typeDao: HabitTypeDao,
    private val statsDao: StatsDao
) {
    fun getTypes(): Flow<List<HabitType>> = typeDao.getHabitTypes()

    fun getDominantNames(typeId: Int): Flow<List<String>> = statsDao.getDominantNames(typeId)

    suspend fun getStatsOfCategory(habitType: HabitType): CategoryStat {
        // The !! throws a NullPointerException when habitTypeId is null, before any query runs.
        val typeId = habitType.habitTypeId!!

        // The first element holds the first-use result and the second holds the last-use result.
        val minMax =
            Pair(statsDao.getFirstTimeUsed(typeId), statsDao.getLastTimeUsed(typeId))

        val completed = statsDao.getCompletedOfType(typeId)
        val timesUsed = statsDao.getAmountUsed(typeId)
        val totalHours = statsDao.getTotalHoursOfType(typeId)
        val timeUsage = statsDao.getTimeUsage(typeId)
        val dayUsage = statsDao.getDayUsage(typeId)
        // The first element holds the maximum completed value and the second holds the maximum
        // hour.
        val maxStats = Pair(
            statsDao.getMaxCompleted(typeId),
            statsDao.getMaxHour(typeId)
        )

        // The arguments are positional, so totalHours goes before timesUsed even though they are
        // fetched in the opposite order.
        return CategoryStat(
            habitType,
            minMax,
            totalHours,
            timesUsed,
            completed,
            maxStats,
            timeUsage,
            dayUsage
        )
    }

    /**
     * Runs the same queries as getStatsOfCategory, each filtered by both typeId and name.
     */
    suspend fun getStatsOfName(habitType: HabitType, name: String): NameStat {
        val typeId = habitType.habitTypeId!!

        val minMax =
            Pair(statsDao.getFirstTimeUsedName(typeId, name), statsDao.getLastTimeUsedName(typeId, name))

        val completed = statsDao.getCompletedOfTypeName(typeId, name)
        val timesUsed = statsDao.getAmountUsedName(typeId, name)
        val totalHours = statsDao.getTotalHoursOfName(typeId, name)
        val timeUsage = statsDao.getTimeUsageWithName(typeId, name)
        val dayUsage = statsDao.getDayUsageWithName(typeId, name)
        val maxStats = Pair(
            statsDao.getMaxCompletedName(typeId, name),
            statsDao.getMaxHourName(typeId, name)
        )

        // The inner CategoryStat keeps the full habitType, but its figures cover only entries with
        // this name.
        return NameStat(
            name,
            CategoryStat(
                habitType,
                minMax,
                totalHours,
                timesUsed,
                completed,
                maxStats,
                timeUsage,
                dayUsage
            )
        )
    }
}
