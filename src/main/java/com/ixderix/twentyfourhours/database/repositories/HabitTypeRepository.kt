/*
 * Wraps the habit type, stats, habit and ambition DAOs and keeps each habit type's synced calendar
 * in step with its rows. insertType creates or updates a calendar only when the stored premium
 * state is True. deleteType removes the type's habits and matching ambitions, then the type row,
 * and last its calendar. Stats reads come straight from StatsDao as Flows. The injected Context
 * serves both the shared preferences and the SyncedCalendar calls.
 */
package com.ixderix.twentyfourhours.database.repositories

import android.content.Context

import com.ixderix.twentyfourhours.database.daos.AmbitionDao
import com.ixderix.twentyfourhours.database.daos.HabitDao
import com.ixderix.twentyfourhours.database.daos.HabitTypeDao
import com.ixderix.twentyfourhours.database.daos.StatsDao
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.helpers.SyncedCalendar
import com.ixderix.twentyfourhours.screens.custom.charts.objects.HabitTypeGroup

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class HabitTypeRepository @Inject constructor(
    private val typeDao: HabitTypeDao,
    private val statsDao: StatsDao,
    private val habitDao: HabitDao,
    private val ambitionDao: AmbitionDao,
    private val context: Context
    ) {

    /**
     * Reads the ordinal stored under "premium" and maps it back to a PremiumState entry, falling
     * back to Unregistered when nothing is stored.
     */
    private fun getPremium() : PremiumState {
        val premiumPref = context.getSharedPreferences("premiumPref", Context.MODE_PRIVATE)
        return PremiumState.entries[premiumPref.getInt("premium", PremiumState.Unregistered.ordinal)]
    }

    suspend fun insertType(habitType: HabitType, editing: Boolean) {
        // The returned row id is used only for a new calendar; when editing, the type's existing
        // habitTypeId is used instead, so it must be non-null there.
        val id = typeDao.insertHabitType(habitType).toInt()
        if (getPremium() == PremiumState.True) {
            if (editing) SyncedCalendar.Calendars.updateCalendar(
                habitType.name, habitType.habitTypeId!!, habitType.color, context
            )
            else SyncedCalendar.Calendars.createCalendar(habitType.name, habitType.color, id, context)
        }
    }

    suspend fun deleteType(habitType: HabitType) {
        // Its habits and ambitions go first, as screens read them with their type; counters cascade.
        habitDao.deleteHabitsOfType(habitType.habitTypeId!!)
        // Loads every ambition once and deletes, one by one, each ambition whose habitTypeId
        // matches this type.
        ambitionDao.getAmbitionsOnce().filter { it.habitTypeId == habitType.habitTypeId }.forEach { ambitionDao.deleteAmbition(it) }
        typeDao.deleteHabitType(habitType)
        // Runs after the row deletes and without a premium check, so any linked calendar is
        // removed too.
        SyncedCalendar.Calendars.deleteCalendarByTypeId(habitType.habitTypeId!!, context)
    }

    fun disableCalendar(habitType: HabitType) {
        SyncedCalendar.Calendars.deleteCalendarByTypeId(habitType.habitTypeId!!, context)
    }

    fun isTypeCalendarEnabled(habitType: HabitType) : Boolean {
        // A calendar id of -1 means no calendar is linked to this type.
        return SyncedCalendar.getCalIdFromTypeId(habitType.habitTypeId!!, context).toInt() != -1
    }

    fun enableCalendar(habitType: HabitType) {
        SyncedCalendar.Calendars.createCalendar(
            habitType.name, habitType.color, habitType.habitTypeId!!, context
        )
    }

    fun getTypes() = typeDao.getHabitTypes()

    fun getUsageGroupedByType(): Flow<List<HabitTypeGroup>> {
        return statsDao.totalUsageGroupedByTypes()
    }

    fun getTotalHoursType(typeId: Int): Flow<Float> {
        return statsDao.getHoursOfType(typeId)
    }

    fun getTotalCompleted(typeId: Int) = statsDao.getCompleted(typeId)

    fun getCountCounters(typeId: Int) = statsDao.getCounts(typeId)

    fun getTypeUniqueNames(typeId: Int) : Flow<List<String>> = statsDao.getUniqueNamesOfType(typeId)

    suspend fun updateSubTypeName(oldName: String, newName: String, typeId: Int) {
        typeDao.updateSubTypeName(oldName, newName, typeId)
    }

    suspend fun deleteSubType(subTypeName: String, typeId: Int) {
        typeDao.deleteHabitsSubType(subTypeName, typeId)
    }

    suspend fun deleteSubTypeExperience(subTypeName: String, typeId: Int) {
        // Passes the negated experience of the subtype to updateExperience, so a subtype worth 40
        // sends -40 for this type.
        typeDao.updateExperience(typeDao.getExperienceOfSubType(subTypeName, typeId) * -1, typeId)
    }

}
