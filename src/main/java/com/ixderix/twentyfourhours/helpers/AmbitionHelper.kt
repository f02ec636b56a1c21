/*
 * Holds stateless helpers that pick which ambitions a logged habit or habit type feeds, add
 * progress to them and judge their time periods. Callers first filter a list with one of the
 * getRelevant functions, then pass the result and an amount to updateAmbitions, which changes each
 * ambition in place; isBlocked later reads the same progress and quantity fields on limits. The
 * TimeSpan extensions turn a span into remaining days, an hour cap (MaxHours) or a localized
 * label, and isExpired tests a stored date against the current period bounds from the shared
 * calendar functions.
 */
package com.ixderix.twentyfourhours.helpers

import android.content.Context
import android.icu.util.Calendar
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.AmbitionType
import com.ixderix.twentyfourhours.database.objects.AmbitionType.Counter
import com.ixderix.twentyfourhours.database.objects.AmbitionType.General
import com.ixderix.twentyfourhours.database.objects.AmbitionType.Hours
import com.ixderix.twentyfourhours.database.objects.CounterHabit
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.database.objects.TimeSpan
import com.ixderix.twentyfourhours.database.objects.TimeSpan.Daily
import com.ixderix.twentyfourhours.database.objects.TimeSpan.Monthly
import com.ixderix.twentyfourhours.database.objects.TimeSpan.SpecificDate
import com.ixderix.twentyfourhours.database.objects.TimeSpan.Weekly
import com.ixderix.twentyfourhours.functions.daysBetweenDates
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.functions.firstDayOfMonth
import com.ixderix.twentyfourhours.functions.firstDayOfWeek
import com.ixderix.twentyfourhours.functions.lastDayOfMonth
import com.ixderix.twentyfourhours.functions.lastDayOfWeek

class AmbitionHelper {
    companion object {
        /**
         * A SpecificDate span needs a non-null specificDate, otherwise the !! throws; the other
         * spans ignore it. Daily always yields 0, and SpecificDate passes its dates to
         * daysBetweenDates in the reverse order of the Weekly and Monthly branches.
         */
        fun TimeSpan.getDaysLeft(specificDate: Calendar?): Int {
            return when (this) {
                Daily -> {
                    0
                }

                Weekly -> {
                    daysBetweenDates(emptyCalendar, lastDayOfWeek)
                }

                Monthly -> {
                    daysBetweenDates(emptyCalendar, lastDayOfMonth)
                }

                SpecificDate -> {
                    daysBetweenDates(specificDate!!, emptyCalendar)
                }
            }
        }

        /**
         * Unlike getDaysLeft, a SpecificDate span with no date does not throw but falls back to
         * the daily cap of 24 hours.
         */
        fun TimeSpan.getMaxHours(specificDate: Calendar?): MaxHours = when (this) {
            Daily -> MaxHours.MaxDaily
            Weekly -> MaxHours.MaxWeekly
            Monthly -> MaxHours.MaxMonthly
            SpecificDate -> if (specificDate != null) MaxHours.MaxSpecific(specificDate) else MaxHours.MaxDaily
        }

        /**
         * Finds the span in getTimeSpansWithNames, which has an entry for each of the four cases
         * handled by getDaysLeft; every call rebuilds the list and reads four strings.
         */
        fun TimeSpan.getName(context: Context) = getTimeSpansWithNames(context).find {
            it.first == this
        }!!.second

        /**
         * The !! throws if the AmbitionType is not one of the three entries in
         * getAmbitionTypesWithNames.
         */
        fun AmbitionType.getName(context: Context) = getAmbitionTypesWithNames(context).find {
            it.first == this
        }!!.second

        fun getTimeSpansWithNames(context: Context) = listOf(
            Daily to context.getString(R.string.daily),
            Weekly to context.getString(R.string.weekly),
            Monthly to context.getString(R.string.monthly),
            SpecificDate to context.getString(R.string.specific_date)
        )

        fun getAmbitionTypesWithNames(context: Context) = listOf(
            General to context.getString(R.string.general),
            Counter to context.getString(R.string.count),
            Hours to context.getString(R.string.hour),
        )

        /**
         * Returns true when date lies outside the current period. Weekly and Monthly ranges
         * include both ends, so a date equal to firstDayOfWeek or lastDayOfMonth still counts as
         * current; Daily is expired for any date not equal to emptyCalendar, and SpecificDate only
         * once the date is earlier than it.
         */
        fun isExpired(timeSpan: TimeSpan, date: Calendar): Boolean {
            return when (timeSpan) {
                Daily -> {
                    date != emptyCalendar
                }

                Weekly -> {
                    !(date.compareTo(firstDayOfWeek) >= 0 && date.compareTo(
                        lastDayOfWeek
                    ) <= 0)
                }

                Monthly -> {
                    !(date.compareTo(firstDayOfMonth) >= 0 && date.compareTo(
                        lastDayOfMonth
                    ) <= 0)
                }

                SpecificDate -> {
                    date < emptyCalendar
                }
            }
        }

        /**
         * Changes the given ambitions and returns the same list. A limit is reached only when the
         * new sum is strictly greater than quantity, a goal already when it equals it, and
         * reaching clamps currentProgress to quantity. Example with quantity 5, currentProgress 3
         * and progress 2: a goal becomes reached at 5, while a limit just rises to 5 without
         * reached being set.
         */
        fun updateAmbitions(relevantAmbitions: List<Ambition>, progress: Float): List<Ambition> {
            if (relevantAmbitions.isNotEmpty()) {
                relevantAmbitions.forEach { ambition ->
                    if ((ambition.isLimit && ambition.quantity < ambition.currentProgress + progress) || (!ambition.isLimit && ambition.quantity <= ambition.currentProgress + progress)) {
                        ambition.currentProgress = ambition.quantity
                        ambition.reached = true

                        // Only repetitive ambitions get their date reset to emptyCalendar on
                        // reaching; others keep their old date.
                        if (ambition.repetitive) {
                            ambition.date = emptyCalendar
                        }
                    } else {
                        ambition.currentProgress += progress
                    }
                }
            }
            return relevantAmbitions
        }

        /**
         * Returns true at the first limit that isDetermined and whose progress equals quantity
         * exactly, which updateAmbitions produces both by clamping and by an exact sum; an empty
         * list gives false.
         */
        fun isBlocked(limits: List<Ambition>): Boolean {
            limits.forEach { limit ->
                if (limit.isDetermined && limit.currentProgress == limit.quantity) {
                    return true
                }
            }
            return false
        }

        /**
         * Collects Counter ambitions of the counter's habit type that have no connected habit,
         * plus any ambition of any type whose connectedHabitId equals this counter's id, so a
         * connected ambition is matched by id alone and never by type.
         */
        fun getRelevantCounterAmbitions(ambitions: List<Ambition>, counterHabit: CounterHabit) : List<Ambition> {
            val list = mutableListOf<Ambition>()
            for (ambition in ambitions) {
                if ((ambition.ambitionType == Counter && ambition.habitTypeId == counterHabit.habitTypeId && ambition.connectedHabitId == null) || (ambition.connectedHabitId != null && ambition.connectedHabitId == counterHabit.id)) {
                    list.add(ambition)
                }
            }
            return list
        }

        /**
         * A habit with no endTime feeds General ambitions and one with an endTime feeds Hours
         * ambitions. Either way only ambitions sharing the habit's habitTypeId are kept, in their
         * original order, and connectedHabitId is not checked.
         */
        fun getRelevantHabitAmbitions(ambitions: List<Ambition>, habit: Habit) : List<Ambition> {
            val newList: MutableList<Ambition> = mutableListOf()
            if (habit.endTime == null) {
                for (ambition in ambitions) {
                    if (ambition.ambitionType == General) {
                        if (ambition.habitTypeId == habit.habitTypeId) {
                            newList.add(ambition)
                        }
                    }
                }
            } else {
                for (ambition in ambitions) {
                    if (ambition.ambitionType == Hours) {
                        if (ambition.habitTypeId == habit.habitTypeId) {
                            newList.add(ambition)
                        }
                    }
                }
            }
            return newList
        }

        /**
         * Maps the kind to one ambition type, Counter kind to Counter, Activity to Hours and every
         * other kind to General, then keeps those with the same habitTypeId.
         */
        fun getRelevantByKind(habitType: HabitType, habitKind: HabitHelper.HabitKind, ambitions: List<Ambition>) : List<Ambition> {
            val newList = mutableListOf<Ambition>()

            when (habitKind) {
                HabitHelper.HabitKind.Counter -> {
                    ambitions.forEach { ambition ->
                        if (ambition.ambitionType == Counter) {
                            if (habitType.habitTypeId == ambition.habitTypeId) {
                                newList.add(ambition)
                            }
                        }
                    }
                }
                HabitHelper.HabitKind.Activity -> {
                    ambitions.forEach { ambition ->
                        if (ambition.ambitionType == Hours) {
                            if (habitType.habitTypeId == ambition.habitTypeId) {
                                newList.add(ambition)
                            }
                        }
                    }
                }
                else -> {
                    ambitions.forEach { ambition ->
                        if (ambition.ambitionType == AmbitionType.General) {
                            if (habitType.habitTypeId == ambition.habitTypeId) {
                                newList.add(ambition)
                            }
                        }
                    }
                }
            }

            return newList
        }
    }

    /**
     * Hour caps per span: 24 for a day, 168 for a week and 672 for a month, which is counted as
     * four weeks.
     */
    sealed class MaxHours(val amount: Int) {
        data object MaxDaily : MaxHours(24)
        data object MaxWeekly : MaxHours(24 * 7)
        data object MaxMonthly : MaxHours(24 * 7 * 4)
        /**
         * amount is fixed when the object is built, as 24 times daysBetweenDates from
         * emptyCalendar to date; if that returns 3, the cap is 72 hours.
         */
        data class MaxSpecific(val date: Calendar) :
            MaxHours(
                amount = 24 * daysBetweenDates(
                    emptyCalendar,
                    date
                )
            )
    }
}
