/*
 * Keeps the app's settings in several SharedPreferences files and connects the Room database to
 * synced device calendars, notifications and backups. Each setter writes one key with apply, and
 * each getter returns a fixed default when its key is absent. The premium state and theme colors
 * are stored by enum ordinal, so reordering those enums changes what stored values mean.
 * setNotifyMeTime both stores the time and schedules or cancels the notification. exportDatabase
 * reads every table into one model, which importDatabase writes back inside a single transaction.
 */
package com.ixderix.twentyfourhours.database.repositories

import android.content.Context
import android.icu.util.Calendar
import android.util.Log
import androidx.room.withTransaction
import com.ixderix.twentyfourhours.database.AppDatabase
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.TwentyFourHoursDatabaseModel
import com.ixderix.twentyfourhours.database.objects.convertToEntity
import com.ixderix.twentyfourhours.database.objects.convertToJson
import com.ixderix.twentyfourhours.functions.getEmptyCalendar
import com.ixderix.twentyfourhours.helpers.NotificationHelper
import com.ixderix.twentyfourhours.helpers.SyncedCalendar
import com.ixderix.twentyfourhours.viewmodels.preferences.ThemeColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import javax.inject.Inject

class PreferencesRepository @Inject constructor(
    private val context: Context,
    private val appDatabase: AppDatabase
) {
    /**
     * Reads the habit types once rather than as a stream; createCalendars uses it to walk the
     * current types.
     */
    private suspend fun getHabitTypes(): List<HabitType> {
        return appDatabase.habitTypeDao.getHabitTypesOnce()
    }

    /**
     * Creates a calendar only for habit types whose id has no calendar yet, so calling it again
     * skips the types that already have one. The !! throws for a type with a null id.
     */
    suspend fun createCalendars() {
        getHabitTypes().forEach {
            if (SyncedCalendar.Calendars.getCalendarIdByTypeId(it.habitTypeId!!, context) ==
                null
            ) {
                SyncedCalendar.Calendars.createCalendar(
                    calendarName = it.name,
                    color = it.color,
                    typeId = it.habitTypeId!!,
                    applicationContext = context
                )
            }
        }
    }

    fun removeAllCalendars() {
        SyncedCalendar.Calendars.removeAllCalendarsForAccount(context)
    }

    /**
     * A missing key reads as true, so this returns true until setFirstTime has stored false.
     */
    fun getFirstTIme(): Boolean {
        val sharedPref = context.getSharedPreferences("firstTimePreferences", Context.MODE_PRIVATE)
        return sharedPref.getBoolean("firstTimeUser", true)
    }

    fun setFirstTime() {
        val sharedPref = context.getSharedPreferences("firstTimePreferences", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putBoolean("firstTimeUser", false)
            apply()
        }
    }

    /**
     * Stores any caller-named key; the default comes from each reader, so readers of one key that
     * pass different defaults disagree until the first write.
     */
    fun setGeneralPreferencesBoolean(string: String, value: Boolean) {
        val sharedPref = context.getSharedPreferences("generalPreferences", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putBoolean(string, value)
            apply()
        }
    }

    fun getGeneralPreferencesBoolean(string: String, default: Boolean): Boolean {
        val sharedPref = context.getSharedPreferences("generalPreferences", Context.MODE_PRIVATE)
        return sharedPref.getBoolean(string, default)
    }

    fun getPremium(): PremiumState {
        val sharedPref = context.getSharedPreferences("premiumPref", Context.MODE_PRIVATE)
        // The stored int is an ordinal index into entries, with Unregistered when nothing has been
        // stored; an index outside entries throws.
        return PremiumState.entries[sharedPref.getInt("premium", PremiumState.Unregistered.ordinal)]
    }

    fun setPremium(premiumState: PremiumState) {
        val sharedPref = context.getSharedPreferences("premiumPref", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putInt("premium", premiumState.ordinal)
            apply()
        }
    }

    /**
     * Switches to the IO dispatcher because clearAllTables blocks and Room rejects it on the main
     * thread. Unlike importDatabase, this clears achievements and does not restore them.
     */
    suspend fun emptyDatabase() = withContext(Dispatchers.IO){
        appDatabase.clearAllTables()
    }

    fun saveDarkMode(darkMode: Boolean) {
        val sharedPref = context.getSharedPreferences("Modes", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putBoolean("darkMode", darkMode)
            apply()
        }
    }

    fun saveDynamicMode(dynamicMode: Boolean) {
        val sharedPref = context.getSharedPreferences("Modes", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putBoolean("dynamicMode", dynamicMode)
            apply()
        }
    }

    fun saveCustomTheme(themeColors: ThemeColors?) {
        val sharedPref = context.getSharedPreferences("Modes", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            // A null theme is stored as -1, which getCustomTheme turns back into null; a theme
            // with ordinal 2 is stored as 2.
            putInt("themeColors", themeColors?.ordinal ?: -1)
            apply()
        }
    }

    fun getCustomTheme(): ThemeColors? {
        val sharedPref = context.getSharedPreferences("Modes", Context.MODE_PRIVATE)
        val screenColorMode = sharedPref.getInt("themeColors", -1)
        // Both a missing key and a stored -1 give null, meaning no custom theme.
        return if (screenColorMode == -1) null else ThemeColors.entries[screenColorMode]
    }

    fun getDarkMode(): Boolean {
        val sharedPref = context.getSharedPreferences("Modes", Context.MODE_PRIVATE)
        return sharedPref.getBoolean("darkMode", false)
    }

    fun getDynamicMode(): Boolean {
        val sharedPref = context.getSharedPreferences("Modes", Context.MODE_PRIVATE)
        // Dynamic mode defaults to on, while darkMode defaults to off.
        return sharedPref.getBoolean("dynamicMode", true)
    }

    fun getShouldReview(): Boolean {
        val sharedPref = context.getSharedPreferences("review", Context.MODE_PRIVATE)
        return sharedPref.getBoolean("shouldReview", true)
    }

    fun setShouldReview(shouldReview: Boolean) {
        val sharedPref = context.getSharedPreferences("review", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putBoolean("shouldReview", shouldReview)
            apply()
        }
    }

    /**
     * A stored 0 means no review date yet. The first call saves the time from getEmptyCalendar and
     * returns it, so later calls return that same saved instant.
     */
    fun getReviewDate(): Calendar {
        val sharedPref = context.getSharedPreferences("review", Context.MODE_PRIVATE)
        val storedMillis = sharedPref.getLong("reviewDate", 0)
        val calendar = getEmptyCalendar()
        if (storedMillis == 0L) setReviewDate(calendar)
        // When a date is stored, its millis replace the empty calendar's time.
        calendar.timeInMillis = if (storedMillis == 0L) calendar.timeInMillis else storedMillis
        return calendar
    }

    fun setReviewDate(calendar: Calendar) {
        val sharedPref = context.getSharedPreferences("review", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putLong("reviewDate", calendar.timeInMillis)
            apply()
        }
    }

    /**
     * A stored 0 means no time is set and gives null, which matches setNotifyMeTime storing 0 for
     * null.
     */
    fun getNotifyMeTime(): Calendar? {
        val sharedPref = context.getSharedPreferences("notifications", Context.MODE_PRIVATE)
        val time = sharedPref.getLong("notifyMeTime", 0)
        val calendar = getEmptyCalendar()
        if (time == 0L)
            return null
        calendar.timeInMillis = time
        return calendar
    }

    fun getShouldNotify(): Boolean {
        val sharedPref = context.getSharedPreferences("notifications", Context.MODE_PRIVATE)
        return sharedPref.getBoolean("shouldNotify", false)
    }

    fun setShouldNotify(shouldNotify: Boolean) {
        val sharedPref = context.getSharedPreferences("notifications", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putBoolean("shouldNotify", shouldNotify)
            apply()
        }
    }

    fun getSyncedCalendar(): Boolean {
        val sharedPref = context.getSharedPreferences("calendar", Context.MODE_PRIVATE)
        return sharedPref.getBoolean("sync", false)
    }

    fun setSyncedCalendar(shouldSync: Boolean) {
        val sharedPref = context.getSharedPreferences("calendar", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putBoolean("sync", shouldSync)
            apply()
        }
    }

    /**
     * The time is saved first and then acted on: a calendar schedules the notification, and null
     * stores 0 and cancels it.
     */
    fun setNotifyMeTime(calendar: Calendar?) {
        val sharedPref = context.getSharedPreferences("notifications", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putLong("notifyMeTime", calendar?.timeInMillis ?: 0)
            apply()
        }
        if (calendar != null)
            NotificationHelper.scheduleNotification(context, calendar)
        else
            NotificationHelper.cancelNotification(context)
    }

    suspend fun exportDatabase():TwentyFourHoursDatabaseModel{
        // Only the categories are converted to their JSON form; the other tables go into the model
        // as read.
        val habitTypes = appDatabase.habitTypeDao.getHabitTypesOnce().map { it.convertToJson() }
        val habits = appDatabase.habitDao.getAllHabits()
        val ambitions = appDatabase.ambitionDao.getAmbitionsOnce()
        val counterHabits = appDatabase.counterHabitDao.getCounterHabitsOnce()
        val counts = appDatabase.counterHabitDao.getCountsOnce()
        // The constructor takes counter habits and counts before ambitions, which is not the order
        // they were read in.
        return TwentyFourHoursDatabaseModel(
            habitTypes,
            habits,
            counterHabits,
            counts,
            ambitions
        )
    }

    /**
     * The backup replaces the device's data. Achievements are not in it, so they are kept as they
     * are. Inserts run in a fixed order: categories, habits, ambitions, counter habits, then counts.
     */
    suspend fun importDatabase(dataModel: TwentyFourHoursDatabaseModel){
        // Achievements are read before the transaction, from the flow's first emission, because
        // clearAllTables deletes them.
        val achievements = appDatabase.achievementDao.getAllAchievements().first()
        try {
            // One transaction: a failed insert rolls everything back to the device's data.
            appDatabase.withTransaction {
                appDatabase.clearAllTables()
                // clearAllTables defers foreign-key checks to the commit, where a failure would
                // leave the transaction open; each insert is checked at once again.
                appDatabase.openHelper.writableDatabase.execSQL("PRAGMA defer_foreign_keys = FALSE")
                // Putting the saved achievements back first keeps them across the import.
                appDatabase.achievementDao.insertAllAchievements(achievements)
                appDatabase.habitTypeDao.insertMultipleHabitTypes(dataModel.categoriesData.map { it.convertToEntity()})
                appDatabase.habitDao.insertMultipleHabits(dataModel.habitsData)
                appDatabase.ambitionDao.insertAmbitions(dataModel.ambitionsData)
                appDatabase.counterHabitDao.insertCounterHabits(dataModel.countersData)
                appDatabase.counterHabitDao.insertCounts(dataModel.countsData)
            }
        }catch (e:Exception){
            // Logged, then passed on so the caller can report the failure.
            Log.e("Import", e.message.toString())
            throw e
        }
    }
}
