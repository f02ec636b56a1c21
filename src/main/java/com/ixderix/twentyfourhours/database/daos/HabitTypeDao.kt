package com.ixderix.twentyfourhours.database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixderix.twentyfourhours.database.objects.HabitType
import kotlinx.coroutines.flow.Flow

/**
 * updateExperience adds in SQL, so there is no read-modify-write in code. getTotalExperience
 * leaves out type id 1 and scales the sum to a whole percent of 7000 with integer division: 3500
 * gives 50, 3499 gives 49, and more than 7000 goes past 100. Renames and deletes of subtypes match
 * on activity_name together with the type id.
 */
@Dao
interface HabitTypeDao {
    // Inserting data
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHabitType(habitType: HabitType): Long

    /**
     * REPLACE overwrites types whose key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMultipleHabitTypes(habitTypes: List<HabitType>)

    // Get data
    @Query("SELECT * FROM habit_types")
    fun getHabitTypes(): Flow<List<HabitType>>

    @Query("SELECT * FROM habit_types WHERE id = :id")
    fun getTypeById(id: Int): Flow<HabitType>

    @Query("SELECT * FROM habit_types")
    suspend fun getHabitTypesOnce(): List<HabitType>

    /**
     * Room expands the list into one placeholder per id; an empty list matches no rows.
     */
    @Query("SELECT * FROM habit_types WHERE id IN (:ids)")
    fun getTypesByIds(ids: List<Int>): Flow<List<HabitType>>

    // Delete type
    @Delete
    suspend fun deleteHabitType(habitType: HabitType)

    // Update/edit
    @Query("UPDATE habit_types SET user_experience = user_experience + :amount WHERE id = :typeId")
    suspend fun updateExperience(
        amount: Int,
        typeId: Int,
    )

    // GENERAL
    @Query("SELECT SUM(user_experience) * 100 / 7000 FROM habit_types WHERE id <> 1")
    fun getTotalExperience(): Flow<Int>

    // Update (ONLY BY NAME NOT ID)
    @Query("UPDATE habit SET activity_name = :newName WHERE habit.activity_name = :oldName AND habit_type_id = :typeId")
    suspend fun updateSubTypeName(
        oldName: String,
        newName: String,
        typeId: Int,
    )

    // Delete by type
    @Query("DELETE FROM habit WHERE habit_type_id = :typeId AND activity_name = :subTypeName")
    suspend fun deleteHabitsSubType(
        subTypeName: String,
        typeId: Int,
    ): Int

    // Get experience by name and type
    @Query("SELECT SUM(amount) FROM habit WHERE is_time = 1 AND habit_type_id = :typeId AND activity_name = :subTypeName")
    suspend fun getExperienceOfSubType(
        subTypeName: String,
        typeId: Int,
    ): Int
}
