/*
 * Passes ambition work straight to AmbitionDao: it streams ambitions joined with their type as
 * AmbitionWithType, and inserts or deletes plain Ambition rows.
 */
package com.ixderix.twentyfourhours.database.repositories

import com.ixderix.twentyfourhours.database.daos.AmbitionDao
import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.AmbitionWithType
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class AmbitionRepository @Inject constructor(
    private val ambitionDao: AmbitionDao
) {
    suspend fun deleteAmbition(ambition: Ambition) {
        ambitionDao.deleteAmbition(ambition)
    }

    fun getAmbitions(): Flow<List<AmbitionWithType>> {
        return ambitionDao.getAmbitions()
    }

    suspend fun insertAmbition(ambition: Ambition) {
        ambitionDao.insertAmbition(ambition)
    }
}
