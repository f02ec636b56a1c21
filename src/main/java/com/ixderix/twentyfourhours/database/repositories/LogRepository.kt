/*
 * Exposes habit types, reached ambitions, a streak count and expired ambitions from three injected
 * DAOs as Flows, and writes ambition changes back in one batch. Each getter asks its DAO for a new
 * Flow on every read, so callers should keep one reference rather than re-reading.
 */
package com.ixderix.twentyfourhours.database.repositories

import com.ixderix.twentyfourhours.database.daos.AmbitionDao
import com.ixderix.twentyfourhours.database.daos.CounterHabitDao
import com.ixderix.twentyfourhours.database.daos.HabitTypeDao
import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.HabitType
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class LogRepository @Inject constructor(
    private val typeDao: HabitTypeDao,
    private val ambitionsDao: AmbitionDao,
    private val countersDao: CounterHabitDao
) {

    val types: Flow<List<HabitType>>
        get() = typeDao.getHabitTypes()

    val ambitionsReached: Flow<List<Ambition>>
        get() = ambitionsDao.getAmbitionsReached()

    val streaks: Flow<Int>
        get() = countersDao.getStreaks()

    /**
     * combine emits only after all four queries have emitted once, then re-emits the joined list,
     * daily entries first, whenever any one changes.
     */
    val expiredAmbitions: Flow<List<Ambition>>
        get() = combine(
            ambitionsDao.getExpiredDaily(),
            ambitionsDao.getExpiredWeekly(),
            ambitionsDao.getExpiredMonthly(),
            ambitionsDao.getExpiredSpecificDate()
        ) { daily, weekly, monthly, specific ->
            daily + weekly + monthly + specific
        }

    suspend fun updateAmbitions(ambitions: List<Ambition>) {
        ambitionsDao.batchUpdateAmbitions(ambitions)
    }
}
