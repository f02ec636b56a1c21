package com.ixderix.twentyfourhours.database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.AmbitionWithType
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.screens.custom.objects.RatioStat
import kotlinx.coroutines.flow.Flow

/**
 * The inserts upsert: an ambition whose key already exists is updated in place, not duplicated.
 */
@Dao
interface AmbitionDao {
    @Upsert
    suspend fun insertAmbition(ambition: Ambition)

    @Upsert
    suspend fun insertAmbitions(ambitions: List<Ambition>)

    @Transaction
    @Query("SELECT * FROM ambitions")
    fun getAmbitions(): Flow<List<AmbitionWithType>>

    @Query("SELECT * FROM ambitions")
    suspend fun getAmbitionsOnce(): List<Ambition>

    @Query("SELECT * FROM ambitions WHERE reached = 0 AND expired = 0")
    fun getActiveAmbitions(): Flow<List<Ambition>>

    @Query("SELECT * FROM ambitions WHERE reached = 0 AND expired = 0 AND isLimit = 1")
    fun getActiveLimits(): Flow<List<Ambition>>

    /**
     * Reached ambitions are those flagged reached, whether or not they have also expired.
     */
    @Query("SELECT * FROM ambitions WHERE reached = 1")
    fun getAmbitionsReached(): Flow<List<Ambition>>

    @Update
    suspend fun updateAmbition(ambition: Ambition)

    @Delete
    suspend fun deleteAmbition(ambition: Ambition)

    // Filters
    @Query("SELECT * FROM ambitions WHERE timeSpan = 'Daily' AND date != :today AND expired=0")
    fun getExpiredDaily(today: Long = emptyCalendar.timeInMillis): Flow<List<Ambition>>

    /**
     * Both bounds count as inside the week, so only dates before the first or after the last day
     * are returned. The defaults are evaluated when the method is called, so a collected flow
     * keeps the window from that moment and does not move forward.
     */
    @Query("SELECT * FROM ambitions WHERE timeSpan = 'Weekly' AND (date < :firstDayOfWeek OR date > :lastDayOfWeek) AND expired=0")
    fun getExpiredWeekly(
        firstDayOfWeek: Long = com.ixderix.twentyfourhours.functions.firstDayOfWeek.timeInMillis,
        lastDayOfWeek: Long = com.ixderix.twentyfourhours.functions.lastDayOfWeek.timeInMillis,
    ): Flow<List<Ambition>>

    @Query("SELECT * FROM ambitions WHERE timeSpan = 'Monthly' AND (date < :firstDayOfMonth OR date > :lastDayOfMonth) AND expired=0")
    fun getExpiredMonthly(
        firstDayOfMonth: Long = com.ixderix.twentyfourhours.functions.firstDayOfMonth.timeInMillis,
        lastDayOfMonth: Long = com.ixderix.twentyfourhours.functions.lastDayOfMonth.timeInMillis,
    ): Flow<List<Ambition>>

    /**
     * Daily ambitions expire once their date is not today, specific-date ones once their date is
     * before today. Weekly and monthly ones are selected when their date falls outside the
     * current window.
     */
    @Query("SELECT * FROM ambitions WHERE timeSpan = 'SpecificDate' AND date < :emptyCalendar AND expired=0")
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
     * The aliases match the RatioStat fields: one row per reached value with its count. date must
     * be on or after startDay.
     */
    @Query("SELECT reached as ratioCondition, COUNT(*) as count FROM ambitions WHERE expired = 0 AND isLimit = :isLimit AND date >= :startDay GROUP BY reached")
    suspend fun getRatioOfAmbitions(isLimit: Boolean, startDay: Long): List<RatioStat>
}
