package com.ixderix.twentyfourhours.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ixderix.twentyfourhours.database.objects.Achievement
import kotlinx.coroutines.flow.Flow

/**
 * Each progress flow computes, from the other tables, the value AchievementsViewModel compares
 * with an achievement's goal: the level flows count categories whose experience has reached the
 * threshold passed in (a level's finishValue from helpers/levels/Level), the others count
 * categories, counters, ambitions, completed habits or completed hours. Every query returns a
 * Flow, so Room emits again whenever a table it reads changes. Insert and update use REPLACE, so
 * an achievement whose key already exists overwrites the stored row.
 */
@Dao
interface AchievementDao {
    // Inserting data
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllAchievements(achievements: List<Achievement>)

    // Get data
    @Query("SELECT * FROM achievements")
    fun getAllAchievements(): Flow<List<Achievement>>

    // Updating data
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateAchievement(achievement: Achievement)

    // BADGES
    // Custom Counters
    @Query("SELECT COUNT(*) FROM CounterHabit")
    fun countCountersFlow(): Flow<Int>

    // Custom Hours: whole hours of completed activity habits
    @Query("SELECT CAST(COALESCE(SUM(hourDuration), 0) AS INTEGER) FROM Habit WHERE endTime IS NOT NULL AND completed = 1")
    fun countHours(): Flow<Int>

    // Custom Categories
    @Query("SELECT COUNT(*) FROM types")
    fun countCategoriesFlow(): Flow<Int>

    // General: completed general habits
    @Query("SELECT COUNT(*) FROM Habit WHERE endTime IS NULL AND completed = 1")
    fun countGeneral(): Flow<Int>

    // LEVEL BADGES
    // Categories that left the first level
    @Query("SELECT COUNT(*) FROM types WHERE experience >= :experience")
    fun firstLevelFlow(experience: Int): Flow<Int>

    // Categories that left the second level
    @Query("SELECT COUNT(*) FROM types WHERE experience >= :experience")
    fun secondLevelFlow(experience: Int): Flow<Int>

    // Categories that left the third level
    @Query("SELECT COUNT(*) FROM types WHERE experience >= :experience")
    fun thirdLevelFlow(experience: Int): Flow<Int>

    // Categories that left the fourth level
    @Query("SELECT COUNT(*) FROM types WHERE experience >= :experience")
    fun forthLevelFlow(experience: Int): Flow<Int>

    // Categories that reached the final experience
    @Query("SELECT COUNT(*) FROM types WHERE experience >= :experience")
    fun fifthLevelFlow(experience: Int): Flow<Int>

    // AMBITIONS
    // Total limits
    @Query("SELECT COUNT(*) FROM ambitions WHERE isLimit = 1")
    fun countLimitsFlow(): Flow<Int>

    // Total Custom Goals Completed
    @Query("SELECT COUNT(*) FROM ambitions WHERE isLimit = 0 AND reached = 1")
    fun countGoalsCompleted(): Flow<Int>

    // Total Custom Goals
    @Query("SELECT COUNT(*) FROM ambitions WHERE isLimit = 0")
    fun countGoalsFlow(): Flow<Int>

    // Total Limits Broken: a limit is flagged reached once its progress passes its quantity
    @Query("SELECT COUNT(*) FROM ambitions WHERE isLimit = 1 AND reached = 1")
    fun countLimitBrokeFlow(): Flow<Int>
}
