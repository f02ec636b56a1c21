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
 * Read-only statistics over habit, counter_habit and habit_types. SQL SUM and MAX return NULL when
 * no row matches.
 */
@Dao
interface StatsDao {
    /**
     * GROUP BY activity_name returns one row per name in the inclusive range; SQLite takes its
     * other columns from any one row of the group.
     */
    @Transaction
    @Query("SELECT * FROM habit WHERE timestamp BETWEEN :startDay AND :endDay AND is_repetitive = 1 GROUP BY activity_name")
    suspend fun getHabitsOfWeek(startDay: Long, endDay: Long): List<HabitWithType>

    @Query("SELECT COUNT(*) FROM habit WHERE habit_type_id = :typeId AND is_repetitive = 1")
    suspend fun getCompletedOfType(typeId: Int): Int

    @Query("SELECT COUNT(*) FROM habit WHERE habit_type_id = :typeId AND activity_name = :name AND is_repetitive = 1")
    suspend fun getCompletedOfTypeName(typeId: Int, name: String): Int

    /**
     * Only time entries are summed; repetitive entries are left out.
     */
    @Query("SELECT SUM(amount) FROM habit WHERE habit_type_id = :typeId AND is_time = 1")
    suspend fun getTotalHoursOfType(typeId: Int): Float

    @Query("SELECT SUM(amount) FROM habit WHERE habit_type_id = :typeId AND activity_name = :name AND is_time = 1")
    suspend fun getTotalHoursOfName(typeId: Int, name: String): Float

    @Query("SELECT MAX(amount) FROM habit WHERE habit_type_id = :typeId AND is_repetitive = 1")
    suspend fun getMaxCompleted(typeId: Int): Int

    @Query("SELECT MAX(amount) FROM habit WHERE habit_type_id = :typeId AND activity_name = :name AND is_repetitive = 1")
    suspend fun getMaxCompletedName(typeId: Int, name: String): Int

    @Query("SELECT MAX(amount) FROM habit WHERE habit_type_id = :typeId AND is_time = 1")
    suspend fun getMaxHour(typeId: Int): Float

    @Query("SELECT MAX(amount) FROM habit WHERE habit_type_id = :typeId AND activity_name = :name AND is_time = 1")
    suspend fun getMaxHourName(typeId: Int, name: String): Float

    /**
     * Both bounds are inclusive; counts repetitive entries of every type.
     */
    @Query("SELECT COUNT(*) FROM habit WHERE is_repetitive = 1 AND timestamp BETWEEN :startDay AND :endDay")
    suspend fun getCompletedOfDuration(startDay: Long, endDay: Long): Int

    @Query("SELECT SUM(amount) FROM habit WHERE is_time = 1 AND timestamp BETWEEN :startDay AND :endDay")
    suspend fun getHoursOfDuration(startDay: Long, endDay: Long): Float

    /**
     * A repetitive entry counts only when has_reached_goal is set.
     */
    @Query("SELECT COUNT(*) FROM habit WHERE is_repetitive = 1 AND has_reached_goal = 1 AND timestamp BETWEEN :startDay AND :endDay")
    suspend fun getReachedGoalsInTimeSpan(startDay: Long, endDay: Long): Int

    @Query("SELECT * FROM habit WHERE is_repetitive = 1 ORDER BY timestamp ASC")
    suspend fun getRepetitiveHabits(): List<HabitWithType>

    @Query("SELECT COUNT(*) FROM habit")
    fun getRowsHabits(): Flow<Int>

    @Query("SELECT COUNT(*) FROM counter_habit")
    fun getRowsCounts(): Flow<Int>

    /**
     * Rows are grouped by exact millisecond timestamp, not by day: entries at 09:00 and 18:00 on
     * one day stay two rows.
     */
    @Query("SELECT timestamp, SUM(amount) AS amount FROM habit WHERE is_time = 1 AND timestamp BETWEEN :startDay AND :endDay GROUP BY timestamp ORDER BY timestamp ASC")
    fun getHoursOfWeekOrderedByDateOfDuration(
        startDay: Long,
        endDay: Long,
    ): Flow<List<DateStat>>

    /**
     * Like the hours query, but it counts repetitive entries per exact timestamp instead of
     * summing amounts.
     */
    @Query("SELECT timestamp, COUNT(*) AS amount FROM habit WHERE is_repetitive = 1 AND timestamp BETWEEN :startDay AND :endDay GROUP BY timestamp ORDER BY timestamp ASC")
    fun getCompletedOfWeekOrderedByDateOfDuration(
        startDay: Long,
        endDay: Long,
    ): Flow<List<DateStat>>

    @Query("SELECT DISTINCT activity_name FROM habit WHERE habit_type_id = :typeId AND is_repetitive = 1")
    fun getUniqueNamesOfType(typeId: Int): Flow<List<String>>

    @Query("SELECT COUNT(*) FROM habit WHERE habit_type_id = :typeId AND is_repetitive = 1")
    fun getCompleted(typeId: Int): Flow<Int>

    /**
     * Sums counter_habit.amount, not habit rows.
     */
    @Query("SELECT SUM(amount) FROM counter_habit WHERE type_id = :typeId")
    fun getCounts(typeId: Int): Flow<Int>

    @Query("SELECT SUM(amount) FROM counter_habit WHERE type_id = :typeId")
    suspend fun getAmountUsed(typeId: Int): Int

    @Query("SELECT SUM(amount) FROM counter_habit WHERE type_id = :typeId AND name = :name")
    suspend fun getAmountUsedName(typeId: Int, name: String): Int

    /**
     * Counts counter rows whose date lies within the inclusive range.
     */
    @Query("SELECT COUNT(*) FROM counter_habit WHERE date BETWEEN :startDay AND :endDay")
    suspend fun getCountsOfDuration(startDay: Long, endDay: Long): Int

    @Query("SELECT COUNT(*) FROM habit WHERE timestamp BETWEEN :startDay AND :endDay AND habit_type_id = :typeId")
    fun getAmountCompletedOfTypeOfDuration(
        startDay: Long,
        endDay: Long,
        typeId: Int,
    ): Flow<Int>

    @Query("SELECT COUNT(*) FROM habit WHERE timestamp BETWEEN :startDay AND :endDay AND is_repetitive = 1")
    fun getAmountCompletedInGeneralOfDuration(
        startDay: Long,
        endDay: Long,
    ): Flow<Int>

    @Query("SELECT SUM(amount) FROM habit WHERE timestamp BETWEEN :startDay AND :endDay AND is_repetitive = 1")
    suspend fun getTotalAmountOfDuration(
        startDay: Long,
        endDay: Long,
    ): Int

    @Query("SELECT SUM(amount) FROM habit WHERE habit_type_id = :typeId AND is_time = 1")
    fun getHoursOfType(
        typeId: Int,
    ): Flow<Float>

    /**
     * Even with LIMIT 1 a list is returned: empty when the type has no counter, otherwise the
     * newest one.
     */
    @Query("SELECT * FROM counter_habit WHERE type_id = :typeId ORDER BY date DESC LIMIT 1")
    suspend fun getTimeUsage(typeId: Int): List<TimeUsage>

    @Query("SELECT * FROM counter_habit WHERE type_id = :typeId AND name = :name ORDER BY date DESC LIMIT 1")
    suspend fun getTimeUsageWithName(typeId: Int, name: String): List<TimeUsage>

    /**
     * The newest date of the type; the stored millis become a Calendar through Converters.toDate.
     */
    @Query("SELECT date FROM counter_habit WHERE type_id = :typeId ORDER BY date DESC LIMIT 1")
    suspend fun getLastTimeUsed(typeId: Int): Calendar

    @Query("SELECT date FROM counter_habit WHERE type_id = :typeId AND name = :name ORDER BY date DESC LIMIT 1")
    suspend fun getLastTimeUsedName(typeId: Int, name: String): Calendar

    /**
     * The earliest date of the type.
     */
    @Query("SELECT date FROM counter_habit WHERE type_id = :typeId ORDER BY date ASC LIMIT 1")
    suspend fun getFirstTimeUsed(typeId: Int): Calendar

    @Query("SELECT date FROM counter_habit WHERE type_id = :typeId AND name = :name ORDER BY date ASC LIMIT 1")
    suspend fun getFirstTimeUsedName(typeId: Int, name: String): Calendar

    /**
     * date is in milliseconds, so it is divided by 1000. %w gives the weekday from 0 (Sunday) to
     * 6. Without 'localtime' the weekday is taken in UTC, unlike the day queries in HabitDao.
     * Columns other than the sum come from any one row of each group.
     */
    @Query("SELECT *, SUM(amount) AS totalAmount FROM counter_habit WHERE type_id = :typeId GROUP BY strftime('%w', date / 1000, 'unixepoch')")
    suspend fun getDayUsage(typeId: Int): List<DayUsage>

    @Query("SELECT *, SUM(amount) AS totalAmount FROM counter_habit WHERE type_id = :typeId AND name = :name GROUP BY strftime('%w', date / 1000, 'unixepoch')")
    suspend fun getDayUsageWithName(typeId: Int, name: String): List<DayUsage>

    /**
     * Returns the habit_type_id with the most repetitive entries in the inclusive range; the order
     * among tied types is not defined.
     */
    @Query("SELECT habit_type_id, COUNT(*) AS time_frequency FROM habit WHERE timestamp BETWEEN :startDay AND :endDay AND is_repetitive = 1 GROUP BY habit_type_id ORDER BY time_frequency DESC LIMIT 1")
    fun getMostUsedTypeOfDuration(
        startDay: Long,
        endDay: Long,
    ): Flow<Int>

    /**
     * Pairs rows that share an exact timestamp. habit1.id < habit2.id stops a row pairing with
     * itself, so a pair counts only when the first type's row has the lower id.
     */
    @Query("SELECT COUNT(*) FROM habit AS habit1 INNER JOIN habit AS habit2 ON habit1.timestamp = habit2.timestamp WHERE habit1.habit_type_id = :firstTypeId AND habit2.habit_type_id = :secondTypeId AND habit1.id < habit2.id")
    suspend fun getTimesWithBothHabits(firstTypeId: Int, secondTypeId: Int): Int

    /**
     * Names are sorted by how often they occur, most frequent first; ties go alphabetically.
     */
    @Query("SELECT activity_name AS mostUsedActivity FROM habit WHERE habit_type_id = :typeId AND is_repetitive = 1 GROUP BY activity_name ORDER BY COUNT(*) DESC, activity_name ASC")
    fun getDominantNames(typeId: Int): Flow<List<String>>

    /**
     * The inner join leaves out types with no time entries in the range. Grouping by type id keeps
     * two types with the same name as separate rows.
     */
    @Transaction
    @Query("SELECT " +
            "habit_types.name AS groupName, " +
            "SUM(habit.amount) AS groupAmount " +
            "FROM habit_types " +
            "INNER JOIN habit ON habit_types.id = habit.habit_type_id " +
            "WHERE habit.timestamp BETWEEN :startDay AND :endDay AND habit.is_time = 1 " +
            "GROUP BY habit.habit_type_id")
    fun usageGroupedByTypesOfDuration(startDay: Long, endDay: Long): Flow<List<HabitTypeGroup>>

    /**
     * Same grouping as above, over all time entries regardless of date.
     */
    @Transaction
    @Query("SELECT " +
            "habit_types.name AS groupName, " +
            "SUM(habit.amount) AS groupAmount " +
            "FROM habit_types " +
            "INNER JOIN habit ON habit_types.id = habit.habit_type_id " +
            "WHERE habit.is_time = 1 " +
            "GROUP BY habit.habit_type_id")
    fun totalUsageGroupedByTypes(): Flow<List<HabitTypeGroup>>

    /**
     * Counts entries that are both repetitive and time, and leaves out type id 1, as
     * getTotalExperience does.
     */
    @Query("SELECT SUM(habit.amount) AS totalAmount FROM habit WHERE timestamp BETWEEN :startDay AND :endDay AND is_repetitive = 1 AND is_time = 1 AND habit_type_id <> 1")
    suspend fun experienceGainedInDurationHabits(startDay: Long, endDay: Long): Int

    /**
     * Type id 1 is left out here too; this sums the experience column of counters, not their
     * amount.
     */
    @Query("SELECT SUM(counter_habit.experience) AS totalExperience FROM counter_habit WHERE date BETWEEN :startDay AND :endDay AND is_repetitive = 1 AND type_id <> 1")
    suspend fun experienceGainedInDurationCounters(startDay: Long, endDay: Long): Int
}
