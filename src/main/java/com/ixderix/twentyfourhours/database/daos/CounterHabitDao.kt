package com.ixderix.twentyfourhours.database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ixderix.twentyfourhours.database.objects.Count
import com.ixderix.twentyfourhours.database.objects.CounterHabit
import com.ixderix.twentyfourhours.database.objects.CounterHabitWithType
import kotlinx.coroutines.flow.Flow

/**
 * REPLACE inserts overwrite a counter habit or count that has the same key.
 */
@Dao
interface CounterHabitDao {
    @Query("SELECT COUNT(*) FROM counter_habit")
    fun getRowCount(): Flow<Int>

    // Inserting data
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCounterHabit(counterHabit: CounterHabit)

    // Get data
    @Transaction
    @Query("SELECT * FROM counter_habit")
    fun getCounterHabits(): Flow<List<CounterHabitWithType>>

    @Transaction
    @Query("SELECT * FROM counter_habit WHERE type_id= :typeId")
    fun getCounterHabitsOfType(typeId: Int): Flow<List<CounterHabitWithType>>

    @Query("SELECT COUNT(*) FROM counter_habit WHERE type_id= :typeID")
    fun countOfType(typeID: Int): Flow<Int>

    @Query("SELECT * FROM counter_habit")
    suspend fun getCounterHabitsOnce(): List<CounterHabit>

    @Query("SELECT * FROM count")
    suspend fun getCountsOnce(): List<Count>

    // Deleting data
    @Delete
    suspend fun deleteCounterHabit(counterHabit: CounterHabit)

    // Inserting data
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCount(count: Count)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCounts(counts: List<Count>)

    @Delete
    suspend fun deleteCount(count: Count)

    /**
     * Deletes every count of one counter in a single statement; the counter_habit row stays.
     */
    @Query("DELETE FROM count WHERE counter_habit_id= :counterHabitId")
    suspend fun deleteCountOfCounter(counterHabitId: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCounterHabits(counterHabits: List<CounterHabit>)

    /**
     * SQL SUM over an empty table yields NULL, not 0.
     */
    @Query("SELECT SUM(streak) FROM counter_habit")
    fun getStreaks(): Flow<Int>

    /**
     * Returns the oldest count of the counter, ordered by date.
     */
    @Query("SELECT * FROM count WHERE count.counter_habit_id= :parentHabitId ORDER BY date ASC LIMIT 1")
    suspend fun getFirstObject(parentHabitId: Int): Count

    /**
     * Only the streak of this one counter is zeroed; its other columns stay as they are.
     */
    @Query("UPDATE counter_habit SET streak = 0 WHERE counter_habit.id = :counterHabitId")
    suspend fun resetStreak(counterHabitId: Int)
}
