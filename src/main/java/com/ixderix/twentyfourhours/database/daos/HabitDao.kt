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
    @Query("SELECT COUNT(*) FROM Habit")
    fun getRowCount(): Flow<Int>

    // Inserting data
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHabit(habit: Habit): Long

    /**
     * The habits of the day that starts at date, plus the multi-day habits of dayBefore (the day
     * starting at 00:00 the day before), which run on into this day. Results are newest first.
     */
    @Transaction
    @Query("SELECT * FROM Habit WHERE repetitive = 0 AND (date = :date OR (multiDay = 1 AND date = :dayBefore)) ORDER BY startTime DESC")
    fun getHabitsOfDayWithType(date: Long, dayBefore: Long): Flow<List<HabitWithType>>

    @Query("SELECT * FROM Habit WHERE repetitive = 0 AND (date = :date OR (multiDay = 1 AND date = :dayBefore)) ORDER BY startTime DESC")
    fun getHabitsOfDay(date: Long, dayBefore: Long): Flow<List<Habit>>

    @Query("SELECT * FROM Habit")
    suspend fun getAllHabits(): List<Habit>

    /**
     * GROUP BY type and name yields one row per repetitive habit, and SQLite takes the other
     * columns from any one row of that group. Unnamed habits of different types stay apart.
     */
    @Transaction
    @Query("SELECT * FROM Habit WHERE repetitive = 1 GROUP BY habitTypeId, name")
    fun getAllRepetitiveHabits(): Flow<List<HabitWithType>>

    /**
     * ORDER BY sorts the grouped rows. It does not choose which row represents each name.
     */
    @Query("SELECT * FROM Habit WHERE repetitive = 1 GROUP BY habitTypeId, name ORDER BY startTime ASC")
    suspend fun getRepetitiveHabits(): List<Habit>

    // Deleting data
    @Delete
    suspend fun deleteHabit(habit: Habit)

    /**
     * Deletes by id without needing the loaded entity.
     */
    @Query("DELETE FROM Habit WHERE id=:id")
    suspend fun deleteHabitById(id: Int)

    @Query("DELETE FROM Habit WHERE habitTypeId = :typeID")
    suspend fun deleteHabitsOfType(typeID: Int)

    // Inserting data
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMultipleHabits(habits: List<Habit>)

    /**
     * Both bounds are inclusive, and every habit dated within them is returned, one row each.
     */
    @Transaction
    @Query("SELECT * FROM Habit WHERE date BETWEEN :startDay AND :endDay")
    fun getHabitsOfWeek(
        startDay: Long,
        endDay: Long,
    ): Flow<List<HabitWithType>>

    /**
     * The five rows with the highest ids, highest first.
     */
    @Transaction
    @Query("SELECT * FROM Habit ORDER BY id DESC LIMIT 5")
    fun getLastFiveEntities(): Flow<List<HabitWithType>>

    @Query("SELECT COUNT(*) FROM Habit WHERE habitTypeId = :typeID")
    fun countOfHabitType(typeID: Int): Flow<Int>

    /**
     * Counts only completed general habits of the type; countOfHabitType counts all of them.
     */
    @Query("SELECT COUNT(*) FROM Habit WHERE habitTypeId = :typeID AND endTime IS NULL AND completed = 1")
    fun getCompletedOfType(typeID: Int): Flow<Int>

    /**
     * Hours of completed activity habits. With no matching rows, SQL SUM returns NULL, so COALESCE
     * turns that into 0.
     */
    @Query("SELECT COALESCE(SUM(hourDuration), 0) FROM Habit WHERE endTime IS NOT NULL AND completed = 1 AND habitTypeId = :typeID")
    fun getTotalHoursOfHabitType(typeID: Int): Flow<Float>

    // Experience earned by completed habits
    @Query("SELECT COALESCE(SUM(experience), 0) FROM Habit WHERE completed = 1")
    fun getTotalUserExperience(): Flow<Int>

    @Transaction
    @Query("SELECT * FROM Habit WHERE habitTypeId = :typeID ORDER BY id DESC LIMIT 5")
    fun getLastFiveEntitiesOfType(typeID: Int): Flow<List<HabitWithType>>

    @Query("SELECT COALESCE(SUM(hourDuration), 0) FROM Habit WHERE endTime IS NOT NULL AND completed = 1 AND habitTypeId = :typeID AND date BETWEEN :startDay AND :endDay ORDER BY date DESC")
    fun getTotalHoursOfHabitTypeBetweenDuration(
        typeID: Int,
        startDay: Long,
        endDay: Long,
    ): Flow<Float>

    // Compares the calendar day of each entry with the given day
    @Query("SELECT COALESCE(SUM(hourDuration), 0) FROM Habit WHERE endTime IS NOT NULL AND completed = 1 AND habitTypeId = :typeID AND date(date / 1000, 'unixepoch', 'localtime') = date(:day / 1000, 'unixepoch', 'localtime')")
    fun getTotalHoursOfHabitTypeOfDay(
        typeID: Int,
        day: Long,
    ): Flow<Float>

    // Counts the completed general habits whose calendar day is the given day
    @Query("SELECT COUNT(*) FROM Habit WHERE endTime IS NULL AND completed = 1 AND habitTypeId = :typeID AND date(date / 1000, 'unixepoch', 'localtime') = date(:day / 1000, 'unixepoch', 'localtime')")
    fun getTotalGeneralOfDay(
        typeID: Int,
        day: Long,
    ): Flow<Float>

    /**
     * Both bounds are inclusive; only completed general habits (no endTime) are counted.
     */
    @Query("SELECT COUNT(*) FROM Habit WHERE endTime IS NULL AND completed = 1 AND habitTypeId = :typeID AND date BETWEEN :startDay AND :endDay")
    fun getTotalGeneralOfDuration(
        typeID: Int,
        startDay: Long,
        endDay: Long,
    ): Flow<Float>
}
