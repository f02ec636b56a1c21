package com.ixderix.twentyfourhours.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ixderix.twentyfourhours.database.objects.Achievement
import kotlinx.coroutines.flow.Flow

/**
 * Badge queries count completed achievements by their type string (COUNT, HOURS, TYPE, GENERAL).
 * The level flows read the progress of the goal-1 achievement with each name. Every query returns
 * a Flow, so Room emits again whenever a table it reads changes, including counter_habit and
 * ambition for the last four. Insert and update use REPLACE, so an achievement whose key already
 * exists overwrites the stored row.
 */
@Dao
interface AchievementDao {
    // Inserting data
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllAchievements(achievements: List<Achievement>)

    // Get data
    @Query("SELECT * FROM achievement")
    fun getAllAchievements(): Flow<List<Achievement>>

    // Updating data
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateAchievement(achievement: Achievement)

    // BADGES
    // Custom Counters
    @Query("SELECT COUNT(*) FROM achievement WHERE isCompleted = 1 AND nameResId = R.string.regular AND type = \"COUNT\"")
    fun countCountersFlow(): Flow<Int>

    // Custom Hours
    @Query("SELECT COUNT(*) FROM achievement WHERE isCompleted = 1 AND nameResId = R.string.swift AND type = \"HOURS\"")
    fun countHours(): Flow<Int>

    // Custom Categories
    @Query("SELECT COUNT(*) FROM achievement WHERE isCompleted = 1 AND nameResId = R.string.custom_category AND type = \"TYPE\"")
    fun countCategoriesFlow(): Flow<Int>

    // General
    @Query("SELECT COUNT(*) FROM achievement WHERE isCompleted = 1 AND type = \"GENERAL\"")
    fun countGeneral(): Flow<Int>

    // FIRST BADGES
    // Created First Custom Counter
    @Query("SELECT progress FROM achievement WHERE nameResId = R.string.regular AND type = \"COUNT\" AND goal = 1")
    fun firstLevelFlow(): Flow<Int>

    // Created First Limit
    @Query("SELECT progress FROM achievement WHERE nameResId = R.string.limitless AND type = \"GENERAL\" AND goal = 1")
    fun secondLevelFlow(): Flow<Int>

    // Logged For First Time
    @Query("SELECT progress FROM achievement WHERE nameResId = R.string.captains_call AND type = \"GENERAL\" AND goal = 1")
    fun thirdLevelFlow(): Flow<Int>

    // Saved Time For First Time
    @Query("SELECT progress FROM achievement WHERE nameResId = R.string.time_saver AND type = \"GENERAL\" AND goal = 1")
    fun forthLevelFlow(): Flow<Int>

    // Usage For First Time One Week
    @Query("SELECT progress FROM achievement WHERE nameResId = R.string.perpetuity AND type = \"GENERAL\" AND goal = 1")
    fun fifthLevelFlow(): Flow<Int>

    // COUNTER HABITS
    // Total counter habits
    @Query("SELECT COUNT(*) FROM counter_habit")
    fun countLimitsFlow(): Flow<Int>

    // Total Custom Goals Completed
    @Query("SELECT COUNT(*) FROM ambition WHERE isEnabled = 0 AND reachedNumber < goal")
    fun countGoalsCompleted(): Flow<Int>

    // Total Custom Goals
    @Query("SELECT COUNT(*) FROM ambition")
    fun countGoalsFlow(): Flow<Int>

    // Total Limits Broken
    @Query("SELECT COUNT(*) FROM ambition WHERE isLimit = 1 AND reachedNumber > goal")
    fun countLimitBrokeFlow(): Flow<Int>
}
