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
    @Query("SELECT COUNT(*) FROM CounterHabit")
    fun getRowCount(): Flow<Int>

    // Inserting data
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCounterHabit(counterHabit: CounterHabit)

    // Get data
    @Transaction
    @Query("SELECT * FROM CounterHabit")
    fun getCounterHabits(): Flow<List<CounterHabitWithType>>

    @Transaction
    @Query("SELECT * FROM CounterHabit WHERE habitTypeId= :typeId")
    fun getCounterHabitsOfType(typeId: Int): Flow<List<CounterHabitWithType>>

    @Query("SELECT COUNT(*) FROM CounterHabit WHERE habitTypeId= :typeID")
    fun countOfType(typeID: Int): Flow<Int>

    @Query("SELECT * FROM CounterHabit")
    suspend fun getCounterHabitsOnce(): List<CounterHabit>

    @Query("SELECT * FROM Count")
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
     * Deletes every count of one counter in a single statement; the CounterHabit row stays.
     */
    @Query("DELETE FROM Count WHERE parentHabitId= :counterHabitId")
    suspend fun deleteCountOfCounter(counterHabitId: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCounterHabits(counterHabits: List<CounterHabit>)

    /**
     * SQL SUM over an empty table yields NULL, so COALESCE turns that into 0.
     */
    @Query("SELECT COALESCE(SUM(streakAmount), 0) FROM CounterHabit")
    fun getStreaks(): Flow<Int>

    /**
     * Returns the oldest count of the counter, ordered by date, or null when it has none.
     */
    @Query("SELECT * FROM Count WHERE Count.parentHabitId= :parentHabitId ORDER BY date ASC LIMIT 1")
    suspend fun getFirstCount(parentHabitId: Int): Count?

    /**
     * Only the streak of this one counter is zeroed; its other columns stay as they are.
     */
    @Query("UPDATE CounterHabit SET streakAmount = 0 WHERE CounterHabit.id = :counterHabitId")
    suspend fun resetStreak(counterHabitId: Int)
}
