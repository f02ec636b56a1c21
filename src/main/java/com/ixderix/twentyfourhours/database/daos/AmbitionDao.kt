package com.ixderix.twentyfourhours.database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.AmbitionWithType
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.screens.custom.objects.RatioStat
import kotlinx.coroutines.flow.Flow

/**
 * REPLACE on insert means an ambition whose key already exists is overwritten, not duplicated.
 */
@Dao
interface AmbitionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAmbition(ambition: Ambition)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAmbitions(ambitions: List<Ambition>)

    @Query("SELECT * FROM ambition")
    fun getAmbitions(): Flow<List<AmbitionWithType>>

    @Query("SELECT * FROM ambition")
    suspend fun getAmbitionsOnce(): List<Ambition>

    @Query("SELECT * FROM ambition WHERE isEnabled = 1")
    fun getActiveAmbitions(): Flow<List<Ambition>>

    @Query("SELECT * FROM ambition WHERE isEnabled = 1 AND isLimit = 1")
    fun getActiveLimits(): Flow<List<Ambition>>

    /**
     * Reached ambitions are disabled ones whose reachedNumber has hit or passed the goal; equality
     * counts.
     */
    @Query("SELECT * FROM ambition WHERE isEnabled = 0 AND reachedNumber >= goal")
    fun getAmbitionsReached(): Flow<List<Ambition>>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateAmbition(ambition: Ambition)

    @Delete
    suspend fun deleteAmbition(ambition: Ambition)

    // Filters
    @Query("SELECT * FROM ambition WHERE isEnabled = 1 AND frequency = \"DAILY\" AND :today >= endDate")
    fun getExpiredDaily(today: Long = emptyCalendar.timeInMillis): Flow<List<Ambition>>

    /**
     * BETWEEN includes both bounds. The defaults are evaluated when the method is called, so a
     * collected flow keeps the window from that moment and does not move forward.
     */
    @Query("SELECT * FROM ambition WHERE isEnabled = 1 AND frequency = \"WEEKLY\" AND endDate BETWEEN :firstDayOfWeek AND :lastDayOfWeek")
    fun getExpiredWeekly(
        firstDayOfWeek: Long = com.ixderix.twentyfourhours.functions.firstDayOfWeek.timeInMillis,
        lastDayOfWeek: Long = com.ixderix.twentyfourhours.functions.lastDayOfWeek.timeInMillis,
    ): Flow<List<Ambition>>

    @Query("SELECT * FROM ambition WHERE isEnabled = 1 AND frequency = \"MONTHLY\" AND endDate BETWEEN :firstDayOfMonth AND :lastDayOfMonth")
    fun getExpiredMonthly(
        firstDayOfMonth: Long = com.ixderix.twentyfourhours.functions.firstDayOfMonth.timeInMillis,
        lastDayOfMonth: Long = com.ixderix.twentyfourhours.functions.lastDayOfMonth.timeInMillis,
    ): Flow<List<Ambition>>

    /**
     * Daily and specific-date ambitions expire once the current time reaches endDate. Weekly and
     * monthly ones are selected when endDate falls inside the current window.
     */
    @Query("SELECT * FROM ambition WHERE isEnabled = 1 AND frequency = \"SPECIFIC_DATE\" AND :emptyCalendar >= endDate")
    fun getExpiredSpecificDate(
        emptyCalendar: Long = com.ixderix.twentyfourhours.functions.emptyCalendar.timeInMillis,
    ): Flow<List<Ambition>>

    /**
     * Runs in one transaction, so either every update is committed or, if one throws, none are.
     */
    @Transaction
    suspend fun batchUpdateAmbitions(ambitions: List<Ambition>) {
        for (ambition in ambitions) {
            updateAmbition(ambition)
        }
    }

    /**
     * The aliases match the RatioStat fields. endDate must be strictly after startDay.
     */
    @Query("SELECT reachedNumber as reachedValue, name as activityName FROM ambition WHERE isEnabled = 1 AND isLimit = :isLimit AND endDate > :startDay")
    suspend fun getRatioOfAmbitions(isLimit: Boolean, startDay: Long): List<RatioStat>
}
