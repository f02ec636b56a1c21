package com.ixderix.twentyfourhours.database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import com.ixderix.twentyfourhours.database.objects.HabitType
import kotlinx.coroutines.flow.Flow

/**
 * updateExperience adds in SQL, so there is no read-modify-write in code. getTotalExperience sums
 * the experience of every type, on the same scale as the level thresholds in helpers/levels
 * (0 to 25000 and beyond), and gives 0 when there are no types. Renames and deletes of subtypes
 * match on the habit name together with the type id.
 */
@Dao
interface HabitTypeDao {
    // Inserting data
    /**
     * Upsert updates an existing type in place. REPLACE would delete and re-insert the row, and
     * the delete would cascade to the type's counter habits. Returns the new row id, or -1 when an
     * existing type was updated.
     */
    @Upsert
    suspend fun insertHabitType(habitType: HabitType): Long

    /**
     * Upsert overwrites types whose key already exists, in place, so their counter habits stay.
     */
    @Upsert
    suspend fun insertMultipleHabitTypes(habitTypes: List<HabitType>)

    // Get data
    @Query("SELECT * FROM types")
    fun getHabitTypes(): Flow<List<HabitType>>

    @Query("SELECT * FROM types WHERE habitTypeId = :id")
    fun getTypeById(id: Int): Flow<HabitType>

    @Query("SELECT * FROM types")
    suspend fun getHabitTypesOnce(): List<HabitType>

    /**
     * Room expands the list into one placeholder per id; an empty list matches no rows.
     */
    @Query("SELECT * FROM types WHERE habitTypeId IN (:ids)")
    fun getTypesByIds(ids: List<Int>): Flow<List<HabitType>>

    // Delete type
    @Delete
    suspend fun deleteHabitType(habitType: HabitType)

    // Update/edit
    @Query("UPDATE types SET experience = experience + :amount WHERE habitTypeId = :typeId")
    suspend fun updateExperience(
        amount: Int,
        typeId: Int,
    )

    // GENERAL
    @Query("SELECT COALESCE(SUM(experience), 0) FROM types")
    fun getTotalExperience(): Flow<Int>

    // Update (ONLY BY NAME NOT ID)
    @Query("UPDATE Habit SET name = :newName WHERE Habit.name = :oldName AND habitTypeId = :typeId")
    suspend fun updateSubTypeName(
        oldName: String,
        newName: String,
        typeId: Int,
    )

    // Delete by type
    @Query("DELETE FROM Habit WHERE habitTypeId = :typeId AND name = :subTypeName")
    suspend fun deleteHabitsSubType(
        subTypeName: String,
        typeId: Int,
    ): Int

    // Get experience by name and type: what the completed habits of that name added to the type
    @Query("SELECT COALESCE(SUM(experience), 0) FROM Habit WHERE completed = 1 AND habitTypeId = :typeId AND name = :subTypeName")
    suspend fun getExperienceOfSubType(
        subTypeName: String,
        typeId: Int,
    ): Int
}
