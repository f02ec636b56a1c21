package com.ixderix.twentyfourhours.helpers

import android.content.Context
import android.icu.util.Calendar
import com.ixderix.twentyfourhours.database.converters.Converters
import com.ixderix.twentyfourhours.screens.home.states.ChartState

/**
 * A class that provides stopper state control functionalities
 */
class Stopper {
    companion object {

        /********************************************* STOPPER STATE CONTROL FUNCTIONS *******************************************/

        /**
         * Function used to save stopper state.
         * @param context activity context for accessing Shared Preferences
         * @param habitState ChartState used for stopper state saving
         */
        fun saveStopperState(context: Context, habitState: ChartState) {
            // All three functions share the "Stopper" file and these key names, so renaming one
            // side loses saved state.
            val preferences = context.getSharedPreferences("Stopper", Context.MODE_PRIVATE).edit()
            // The !! calls throw unless a start time and a type with an id are both set.
            preferences.putLong("stopperStartTime", habitState.stopperStartTime!!.timeInMillis)
            preferences.putInt("typeID", habitState.currentHabitType!!.habitTypeId!!)
            preferences.putBoolean("isStopperActive", habitState.isStopperActive)
            preferences.apply()
        }

        /**
         * Function used to fetch data about current running stopper
         * @param context activity context for accessing Shared Preferences
         * @return <c>Pair<Int, Calendar>?</c> containing pair of <c>habitTypeId</c> and <c>stopperStartTime</c>
         */
        fun getStopperState(context: Context): Pair<Int, Calendar>? {
            val preferences = context.getSharedPreferences("Stopper", Context.MODE_PRIVATE)
            // The flag gates every read, so an empty or cleared file returns null. The 0 fallbacks
            // apply only if the flag exists without the other keys.
            return if (preferences.getBoolean("isStopperActive", false)) {
                val startTime = Converters().toDate(preferences.getLong("stopperStartTime", 0L))
                val habitTypeId = preferences.getInt("typeID", 0)
                Pair(habitTypeId, startTime!!)
            } else null
        }

        /**
         * Function used to empty data about current running stopper.
         * @param context activity context for accessing Shared Preferences
         */
        fun emptyStopperState(context: Context) {
            val preferences = context.getSharedPreferences("Stopper", Context.MODE_PRIVATE).edit()
            // clear drops every key, the flag included, so getStopperState returns null
            // afterwards. apply writes to disk in the background.
            preferences.clear()
            preferences.apply()
        }
    }
}
