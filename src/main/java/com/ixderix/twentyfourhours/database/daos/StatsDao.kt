package com.ixderix.twentyfourhours.database.daos

import android.icu.util.Calendar
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import com.ixderix.twentyfourhours.screens.custom.charts.objects.DateStat
import com.ixderix.twentyfourhours.screens.custom.charts.objects.DayUsage
import com.ixderix.twentyfourhours.screens.custom.charts.objects.HabitTypeGroup
import com.ixderix.twentyfourhours.screens.custom.charts.objects.TimeUsage
import kotlinx.coroutines.flow.Flow

/**
 * Read-only statistics over Habit, CounterHabit, Count, ambitions and types. "Completed" means
 * completed general habits (no endTime); hours are the hourDuration of completed activity habits
 * (with an endTime); counts are the Count rows of a type's counters. SQL SUM and MAX return NULL
 * when no row matches, so the totals wrap them in COALESCE and give 0 instead.
 */
@Dao
interface StatsDao {
    /**
     * Every habit dated within the inclusive range, one row each, so the caller can group them by
     * day.
     */
    @Transaction
    @Query("SELECT * FROM Habit WHERE date BETWEEN :startDay AND :endDay")
    suspend fun getHabitsOfWeek(startDay: Long, endDay: Long): List<HabitWithType>

    @Query("SELECT COUNT(*) FROM Habit WHERE habitTypeId = :typeId AND endTime IS NULL AND completed = 1")
    suspend fun getCompletedOfType(typeId: Int): Int

    @Query("SELECT COUNT(*) FROM Habit WHERE habitTypeId = :typeId AND name = :name AND endTime IS NULL AND completed = 1")
    suspend fun getCompletedOfTypeName(typeId: Int, name: String): Int

    /**
     * Only completed activity habits are summed; general habits have no hours.
     */
    @Query("SELECT COALESCE(SUM(hourDuration), 0) FROM Habit WHERE habitTypeId = :typeId AND endTime IS NOT NULL AND completed = 1")
    suspend fun getTotalHoursOfType(typeId: Int): Float

    @Query("SELECT COALESCE(SUM(hourDuration), 0) FROM Habit WHERE habitTypeId = :typeId AND name = :name AND endTime IS NOT NULL AND completed = 1")
    suspend fun getTotalHoursOfName(typeId: Int, name: String): Float

    /**
     * The most general habits of the type completed on a single day.
     */
    @Query("SELECT COALESCE(MAX(dayCount), 0) FROM (SELECT COUNT(*) AS dayCount FROM Habit WHERE habitTypeId = :typeId AND endTime IS NULL AND completed = 1 GROUP BY date)")
    suspend fun getMaxCompleted(typeId: Int): Int

    @Query("SELECT COALESCE(MAX(dayCount), 0) FROM (SELECT COUNT(*) AS dayCount FROM Habit WHERE habitTypeId = :typeId AND name = :name AND endTime IS NULL AND completed = 1 GROUP BY date)")
    suspend fun getMaxCompletedName(typeId: Int, name: String): Int

    /**
     * The longest single completed activity habit of the type, in hours.
     */
    @Query("SELECT COALESCE(MAX(hourDuration), 0) FROM Habit WHERE habitTypeId = :typeId AND endTime IS NOT NULL AND completed = 1")
    suspend fun getMaxHour(typeId: Int): Float

    @Query("SELECT COALESCE(MAX(hourDuration), 0) FROM Habit WHERE habitTypeId = :typeId AND name = :name AND endTime IS NOT NULL AND completed = 1")
    suspend fun getMaxHourName(typeId: Int, name: String): Float

    /**
     * Both bounds are inclusive; counts completed general habits of every type.
     */
    @Query("SELECT COUNT(*) FROM Habit WHERE endTime IS NULL AND completed = 1 AND date BETWEEN :startDay AND :endDay")
    suspend fun getCompletedOfDuration(startDay: Long, endDay: Long): Int

    @Query("SELECT COALESCE(SUM(hourDuration), 0) FROM Habit WHERE endTime IS NOT NULL AND completed = 1 AND date BETWEEN :startDay AND :endDay")
    suspend fun getHoursOfDuration(startDay: Long, endDay: Long): Float

    /**
     * Counts goals (not limits) that are reached and dated within the inclusive range; a
     * repetitive goal is dated to the day it was reached.
     */
    @Query("SELECT COUNT(*) FROM ambitions WHERE isLimit = 0 AND reached = 1 AND date BETWEEN :startDay AND :endDay")
    suspend fun getReachedGoalsInTimeSpan(startDay: Long, endDay: Long): Int

    @Transaction
    @Query("SELECT * FROM Habit WHERE repetitive = 1 ORDER BY startTime ASC")
    suspend fun getRepetitiveHabits(): List<HabitWithType>

    @Query("SELECT COUNT(*) FROM Habit")
    fun getRowsHabits(): Flow<Int>

    @Query("SELECT COUNT(*) FROM Count")
    fun getRowsCounts(): Flow<Int>

    /**
     * Rows are grouped by day (date holds the day at 00:00), so entries at 09:00 and 18:00 on one
     * day add up to one row.
     */
    @Query("SELECT COALESCE(SUM(hourDuration), 0) AS count, date FROM Habit WHERE endTime IS NOT NULL AND completed = 1 AND date BETWEEN :startDay AND :endDay GROUP BY date ORDER BY date ASC")
    fun getHoursOfWeekOrderedByDateOfDuration(
        startDay: Long,
        endDay: Long,
    ): Flow<List<DateStat>>

    /**
     * Like the hours query, but it counts completed general habits per day instead of summing
     * hours.
     */
    @Query("SELECT COUNT(*) AS count, date FROM Habit WHERE endTime IS NULL AND completed = 1 AND date BETWEEN :startDay AND :endDay GROUP BY date ORDER BY date ASC")
    fun getCompletedOfWeekOrderedByDateOfDuration(
        startDay: Long,
        endDay: Long,
    ): Flow<List<DateStat>>

    /**
     * Every distinct habit name of the type; unnamed habits are left out.
     */
    @Query("SELECT DISTINCT name FROM Habit WHERE habitTypeId = :typeId AND name IS NOT NULL")
    fun getUniqueNamesOfType(typeId: Int): Flow<List<String>>

    @Query("SELECT COUNT(*) FROM Habit WHERE habitTypeId = :typeId AND endTime IS NULL AND completed = 1")
    fun getCompleted(typeId: Int): Flow<Int>

    /**
     * Counts the Count rows of the type's counters, not habit rows.
     */
    @Query("SELECT COUNT(*) FROM Count INNER JOIN CounterHabit ON Count.parentHabitId = CounterHabit.id WHERE CounterHabit.habitTypeId = :typeId")
    fun getCounts(typeId: Int): Flow<Int>

    @Query("SELECT COUNT(*) FROM Count INNER JOIN CounterHabit ON Count.parentHabitId = CounterHabit.id WHERE CounterHabit.habitTypeId = :typeId")
    suspend fun getAmountUsed(typeId: Int): Int

    @Query("SELECT COUNT(*) FROM Count INNER JOIN CounterHabit ON Count.parentHabitId = CounterHabit.id WHERE CounterHabit.habitTypeId = :typeId AND CounterHabit.name = :name")
    suspend fun getAmountUsedName(typeId: Int, name: String): Int

    /**
     * Counts Count rows whose date lies within the inclusive range.
     */
    @Query("SELECT COUNT(*) FROM Count WHERE date BETWEEN :startDay AND :endDay")
    suspend fun getCountsOfDuration(startDay: Long, endDay: Long): Int

    @Query("SELECT COUNT(*) FROM Habit WHERE date BETWEEN :startDay AND :endDay AND habitTypeId = :typeId AND completed = 1")
    fun getAmountCompletedOfTypeOfDuration(
        startDay: Long,
        endDay: Long,
        typeId: Int,
    ): Flow<Int>

    @Query("SELECT COUNT(*) FROM Habit WHERE date BETWEEN :startDay AND :endDay AND endTime IS NULL AND completed = 1 AND repetitive = 0")
    fun getAmountCompletedInGeneralOfDuration(
        startDay: Long,
        endDay: Long,
    ): Flow<Int>

    /**
     * All general habits of the range (repetitive templates left out), completed or not: the total that
     * getAmountCompletedInGeneralOfDuration is a share of.
     */
    @Query("SELECT COUNT(*) FROM Habit WHERE date BETWEEN :startDay AND :endDay AND endTime IS NULL AND repetitive = 0")
    suspend fun getTotalAmountOfDuration(
        startDay: Long,
        endDay: Long,
    ): Int

    @Query("SELECT COALESCE(SUM(hourDuration), 0) FROM Habit WHERE habitTypeId = :typeId AND endTime IS NOT NULL AND completed = 1")
    fun getHoursOfType(
        typeId: Int,
    ): Flow<Float>

    /**
     * Completed habits of the type per hour of day at which they start ("00" to "23", local time),
     * in hour order. Counts carry only their day, so they have no hour to add.
     */
    @Query("SELECT strftime('%H', startTime / 1000, 'unixepoch', 'localtime') AS hour, COUNT(*) AS count FROM Habit WHERE habitTypeId = :typeId AND completed = 1 GROUP BY hour ORDER BY hour ASC")
    suspend fun getTimeUsage(typeId: Int): List<TimeUsage>

    @Query("SELECT strftime('%H', startTime / 1000, 'unixepoch', 'localtime') AS hour, COUNT(*) AS count FROM Habit WHERE habitTypeId = :typeId AND name = :name AND completed = 1 GROUP BY hour ORDER BY hour ASC")
    suspend fun getTimeUsageWithName(typeId: Int, name: String): List<TimeUsage>

    /**
     * The newest count date of the type, or null when it has no counts; the stored millis become a
     * Calendar through Converters.toDate.
     */
    @Query("SELECT Count.date FROM Count INNER JOIN CounterHabit ON Count.parentHabitId = CounterHabit.id WHERE CounterHabit.habitTypeId = :typeId ORDER BY Count.date DESC LIMIT 1")
    suspend fun getLastTimeUsed(typeId: Int): Calendar?

    @Query("SELECT Count.date FROM Count INNER JOIN CounterHabit ON Count.parentHabitId = CounterHabit.id WHERE CounterHabit.habitTypeId = :typeId AND CounterHabit.name = :name ORDER BY Count.date DESC LIMIT 1")
    suspend fun getLastTimeUsedName(typeId: Int, name: String): Calendar?

    /**
     * The earliest count date of the type, or null when it has no counts.
     */
    @Query("SELECT Count.date FROM Count INNER JOIN CounterHabit ON Count.parentHabitId = CounterHabit.id WHERE CounterHabit.habitTypeId = :typeId ORDER BY Count.date ASC LIMIT 1")
    suspend fun getFirstTimeUsed(typeId: Int): Calendar?

    @Query("SELECT Count.date FROM Count INNER JOIN CounterHabit ON Count.parentHabitId = CounterHabit.id WHERE CounterHabit.habitTypeId = :typeId AND CounterHabit.name = :name ORDER BY Count.date ASC LIMIT 1")
    suspend fun getFirstTimeUsedName(typeId: Int, name: String): Calendar?

    /**
     * date is in milliseconds, so it is divided by 1000. %w gives the weekday from 0 (Sunday) to
     * 6, taken in local time like the day queries in HabitDao, and matches the index of
     * getDaysOfWeek. One row per weekday that has counts, in weekday order.
     */
    @Query("SELECT CAST(strftime('%w', Count.date / 1000, 'unixepoch', 'localtime') AS INTEGER) AS day, COUNT(*) AS count FROM Count INNER JOIN CounterHabit ON Count.parentHabitId = CounterHabit.id WHERE CounterHabit.habitTypeId = :typeId GROUP BY day ORDER BY day ASC")
    suspend fun getDayUsage(typeId: Int): List<DayUsage>

    @Query("SELECT CAST(strftime('%w', Count.date / 1000, 'unixepoch', 'localtime') AS INTEGER) AS day, COUNT(*) AS count FROM Count INNER JOIN CounterHabit ON Count.parentHabitId = CounterHabit.id WHERE CounterHabit.habitTypeId = :typeId AND CounterHabit.name = :name GROUP BY day ORDER BY day ASC")
    suspend fun getDayUsageWithName(typeId: Int, name: String): List<DayUsage>

    /**
     * Returns the habitTypeId with the most completed habits in the inclusive range; the order
     * among tied types is not defined.
     */
    @Query("SELECT habitTypeId FROM Habit WHERE date BETWEEN :startDay AND :endDay AND completed = 1 GROUP BY habitTypeId ORDER BY COUNT(*) DESC LIMIT 1")
    fun getMostUsedTypeOfDuration(
        startDay: Long,
        endDay: Long,
    ): Flow<Int>

    /**
     * The number of days on which both types have a habit. habit1.id <> habit2.id stops a row
     * pairing with itself when both ids name the same type.
     */
    @Query("SELECT COUNT(DISTINCT habit1.date) FROM Habit AS habit1 INNER JOIN Habit AS habit2 ON habit1.date = habit2.date WHERE habit1.habitTypeId = :firstTypeId AND habit2.habitTypeId = :secondTypeId AND habit1.id <> habit2.id")
    suspend fun getTimesWithBothHabits(firstTypeId: Int, secondTypeId: Int): Int

    /**
     * Names are sorted by how often they occur among completed habits, most frequent first; ties
     * go alphabetically. Unnamed habits are left out.
     */
    @Query("SELECT name AS mostUsedActivity FROM Habit WHERE habitTypeId = :typeId AND completed = 1 AND name IS NOT NULL GROUP BY name ORDER BY COUNT(*) DESC, name ASC")
    fun getDominantNames(typeId: Int): Flow<List<String>>

    /**
     * One row per type that has completed general habits, counts or hours in the inclusive range;
     * types with none of them are left out. The aliases match the HabitTypeGroup fields.
     */
    @Transaction
    @Query("SELECT * FROM (SELECT " +
            "types.habitTypeId AS habitTypeId, " +
            "(SELECT COUNT(*) FROM Habit WHERE Habit.habitTypeId = types.habitTypeId AND Habit.endTime IS NULL AND Habit.completed = 1 AND Habit.date BETWEEN :startDay AND :endDay) AS totalCompleted, " +
            "(SELECT COUNT(*) FROM Count INNER JOIN CounterHabit ON Count.parentHabitId = CounterHabit.id WHERE CounterHabit.habitTypeId = types.habitTypeId AND Count.date BETWEEN :startDay AND :endDay) AS totalCounts, " +
            "(SELECT COALESCE(SUM(Habit.hourDuration), 0) FROM Habit WHERE Habit.habitTypeId = types.habitTypeId AND Habit.endTime IS NOT NULL AND Habit.completed = 1 AND Habit.date BETWEEN :startDay AND :endDay) AS totalHours " +
            "FROM types) " +
            "WHERE totalCompleted > 0 OR totalCounts > 0 OR totalHours > 0")
    fun usageGroupedByTypesOfDuration(startDay: Long, endDay: Long): Flow<List<HabitTypeGroup>>

    /**
     * Same grouping as above, over all habits and counts regardless of date.
     */
    @Transaction
    @Query("SELECT * FROM (SELECT " +
            "types.habitTypeId AS habitTypeId, " +
            "(SELECT COUNT(*) FROM Habit WHERE Habit.habitTypeId = types.habitTypeId AND Habit.endTime IS NULL AND Habit.completed = 1) AS totalCompleted, " +
            "(SELECT COUNT(*) FROM Count INNER JOIN CounterHabit ON Count.parentHabitId = CounterHabit.id WHERE CounterHabit.habitTypeId = types.habitTypeId) AS totalCounts, " +
            "(SELECT COALESCE(SUM(Habit.hourDuration), 0) FROM Habit WHERE Habit.habitTypeId = types.habitTypeId AND Habit.endTime IS NOT NULL AND Habit.completed = 1) AS totalHours " +
            "FROM types) " +
            "WHERE totalCompleted > 0 OR totalCounts > 0 OR totalHours > 0")
    fun totalUsageGroupedByTypes(): Flow<List<HabitTypeGroup>>

    /**
     * The experience that completed habits of every kind and type, dated within the inclusive
     * range, added to their types.
     */
    @Query("SELECT COALESCE(SUM(Habit.experience), 0) AS totalAmount FROM Habit WHERE date BETWEEN :startDay AND :endDay AND completed = 1")
    suspend fun experienceGainedInDurationHabits(startDay: Long, endDay: Long): Int

    /**
     * Sums the experience of the counts dated within the inclusive range, of every type.
     */
    @Query("SELECT COALESCE(SUM(Count.experience), 0) AS totalExperience FROM Count WHERE date BETWEEN :startDay AND :endDay")
    suspend fun experienceGainedInDurationCounters(startDay: Long, endDay: Long): Int
}
