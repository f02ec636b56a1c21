/*
 * Feeds the experience bar from HabitTypeDao with two flows: the total user experience as one Int,
 * and the list of habit types.
 */
package com.ixderix.twentyfourhours.database.repositories

import com.ixderix.twentyfourhours.database.daos.HabitTypeDao
import com.ixderix.twentyfourhours.database.objects.HabitType
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class BarRepository @Inject constructor(
    private val typeDao: HabitTypeDao
) {
    fun getTotalUserExperience(): Flow<Int> {
        return typeDao.getTotalExperience()
    }

    fun getTypes(): Flow<List<HabitType>> {
        return typeDao.getHabitTypes()
    }
}
