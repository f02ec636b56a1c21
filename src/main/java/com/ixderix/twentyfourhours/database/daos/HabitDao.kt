package com.ixderix.twentyfourhours.database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitWithType
import kotlinx.coroutines.flow.Flow

/**
 * REPLACE inserts overwrite a habit with the same key; insertHabit returns the row id Room
 * reports.
 */
@Dao
interface HabitDao {
    @Query("SELECT COUNT(*) FROM habit")
    fun getRowCount(): Flow<Int>

    // Inserting data
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHabit(habit: Habit): Long

    /**
     * BETWEEN includes both bounds, so an entry exactly at lastDay is returned. Results are newest
     * first.
     */
    @Transaction
    @Query("SELECT * FROM habit WHERE timestamp BETWEEN :date AND :lastDay ORDER BY timestamp DESC")
    fun getHabitsOfDayWithType(date: Long, lastDay: Long): Flow<List<HabitWithType>>

    @Query("SELECT * FROM habit WHERE timestamp BETWEEN :date AND :lastDay ORDER BY timestamp DESC")
    fun getHabitsOfDay(date: Long, lastDay: Long): Flow<List<Habit>>

    @Query("SELECT * FROM habit")
    suspend fun getAllHabits(): List<Habit>

    /**
     * GROUP BY activity_name yields one row per name, and SQLite takes the other columns from any
     * one row of that group.
     */
    @Transaction
    @Query("SELECT * FROM habit WHERE is_repetitive = 1 GROUP BY activity_name")
    fun getAllRepetitiveHabits(): Flow<List<HabitWithType>>

    /**
     * ORDER BY sorts the grouped rows. It does not choose which row represents each name.
     */
    @Query("SELECT * FROM habit WHERE is_repetitive = 1 GROUP BY activity_name ORDER BY timestamp ASC")
    suspend fun getRepetitiveHabits(): List<Habit>

    // Deleting data
    @Delete
    suspend fun deleteHabit(habit: Habit)

    /**
     * Deletes by id without needing the loaded entity.
     */
    @Query("DELETE FROM habit WHERE id=:id")
    suspend fun deleteHabitById(id: Int)

    @Query("DELETE FROM habit WHERE habit_type_id = :typeID")
    suspend fun deleteHabitsOfType(typeID: Int)

    // Inserting data
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMultipleHabits(habits: List<Habit>)

    /**
     * Both bounds are inclusive, and only one row per activity_name is returned.
     */
    @Query("SELECT * FROM habit WHERE timestamp BETWEEN :startDay AND :endDay AND is_repetitive = 1 GROUP BY activity_name")
    fun getHabitsOfWeek(
        startDay: Long,
        endDay: Long,
    ): Flow<List<HabitWithType>>

    /**
     * The five rows with the highest ids, highest first.
     */
    @Transaction
    @Query("SELECT * FROM habit ORDER BY id DESC LIMIT 5")
    fun getLastFiveEntities(): Flow<List<HabitWithType>>

    @Query("SELECT COUNT(*) FROM habit WHERE habit_type_id = :typeID")
    fun countOfHabitType(typeID: Int): Flow<Int>

    /**
     * Counts only repetitive entries of the type; countOfHabitType counts all of them.
     */
    @Query("SELECT COUNT(*) FROM habit WHERE habit_type_id = :typeID AND is_repetitive = 1")
    fun getCompletedOfType(typeID: Int): Flow<Int>

    /**
     * With no matching rows, SQL SUM returns NULL rather than 0.
     */
    @Query("SELECT SUM(amount) FROM habit WHERE is_time = 1 AND habit_type_id = :typeID")
    fun getTotalHoursOfHabitType(typeID: Int): Flow<Float>

    @Query("SELECT SUM(amount) FROM habit WHERE is_time = 1")
    fun getTotalUserExperience(): Flow<Int>

    @Transaction
    @Query("SELECT * FROM habit WHERE habit_type_id = :typeID ORDER BY id DESC LIMIT 5")
    fun getLastFiveEntitiesOfType(typeID: Int): Flow<List<HabitWithType>>

    @Query("SELECT SUM(amount) FROM habit WHERE is_time = 1 AND habit_type_id = :typeID AND timestamp BETWEEN :startDay AND :endDay ORDER BY timestamp DESC")
    fun getTotalHoursOfHabitTypeBetweenDuration(
        typeID: Int,
        startDay: Long,
        endDay: Long,
    ): Flow<Float>

    // Compares the calendar day of each entry with the given day
    @Query("SELECT SUM(amount) FROM habit WHERE is_time = 1 AND habit_type_id = :typeID AND date(timestamp / 1000, 'unixepoch', 'localtime') = date(:day / 1000, 'unixepoch', 'localtime')")
    fun getTotalHoursOfHabitTypeOfDay(
        typeID: Int,
        day: Long,
    ): Flow<Float>

    // Compares the calendar day of each entry with the given day
    @Query("SELECT SUM(amount) FROM habit WHERE is_time = 1 AND habit_type_id = :typeID AND date(timestamp / 1000, 'unixepoch', 'localtime') = date(:day / 1000, 'unixepoch', 'localtime')")
    fun getTotalGeneralOfDay(
        typeID: Int,
        day: Long,
    ): Flow<Float>

    /**
     * Both bounds are inclusive; only time entries (is_time = 1) are summed.
     */
    @Query("SELECT SUM(amount) FROM habit WHERE is_time = 1 AND habit_type_id = :typeID AND timestamp BETWEEN :startDay AND :endDay")
    fun getTotalGeneralOfDuration(
        typeID: Int,
        startDay: Long,
        endDay: Long,
    ): Flow<Float>
}
