/*
 * Supplies the data for the ambition dialog: it saves a new Ambition and streams the habit types
 * and the counter habits of one chosen type. Each call goes straight to its own DAO, and no state
 * is kept here.
 */
package com.ixderix.twentyfourhours.database.repositories

import com.ixderix.twentyfourhours.database.daos.AmbitionDao
import com.ixderix.twentyfourhours.database.daos.CounterHabitDao
import com.ixderix.twentyfourhours.database.daos.HabitTypeDao
import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.CounterHabitWithType
import com.ixderix.twentyfourhours.database.objects.HabitType
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class AmbitionDialogRepository @Inject constructor(
    private val ambitionDao: AmbitionDao,
    private val typeDao: HabitTypeDao,
    private val counterHabitDao: CounterHabitDao
) {
    suspend fun insertAmbition(ambition: Ambition) {
        ambitionDao.insertAmbition(ambition)
    }

    fun getTypes(): Flow<List<HabitType>> {
        return typeDao.getHabitTypes()
    }

    /**
     * typeId is passed to the DAO unchanged, so it should be the id of a HabitType emitted by
     * getTypes.
     */
    fun getCountersByType(typeId: Int): Flow<List<CounterHabitWithType>> {
        return counterHabitDao.getCounterHabitsOfType(typeId)
    }
}
