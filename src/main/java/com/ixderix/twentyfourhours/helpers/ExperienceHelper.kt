/*
 * Turns a finished habit or ambition into signed experience points. A base amount is picked from
 * the habit kind or ambition type using the Experience values. It is then scaled by the habit
 * type's score, where a score of 50 leaves it unchanged. Both methods return null when no habit
 * type is given, even if a base amount was computed.
 */
package com.ixderix.twentyfourhours.helpers

import android.icu.util.Calendar

import com.ixderix.twentyfourhours.database.objects.AmbitionType
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.helpers.HabitHelper.HabitKind

class ExperienceHelper {

    companion object {
        fun calculateHabitExperience(habitKind: HabitKind, startTime: Calendar?, endTime: Calendar?, habitType: HabitType?) : Int? {
            val experience = when (habitKind) {
                HabitKind.General -> Experience.MediumPositivity.amount
                // Activities earn 20 per unit of the total time ActivityHelper computes, truncated
                // to Int. A result of 0 falls back to 20, and a missing start or end time returns
                // null at once.
                HabitKind.Activity -> {
                    if (startTime == null || endTime == null) {
                        return null
                    }
                    (Experience.MediumPositivity.amount * ActivityHelper.calculateTotalActivityTime(startTime, endTime, startTime > endTime)).toInt().let {result -> if (result == 0) Experience.MediumPositivity.amount else result }
                }
                HabitKind.Counter -> Experience.SmallPositivity.amount
            }

            return habitType?.let{
                when {
                    it.habitScore == 0 -> experience * 2
                    // Below 50 the factor is 2 − score/25, so score 10 with a base of 20 gives 20
                    // × 1.6 = 32. Above 50 the factor is score/50, so score 75 gives 30.
                    it.habitScore < 50 -> (experience * (2f - (it.habitScore.toFloat()/50) * 2f)).toInt()
                    it.habitScore == 50 -> experience
                    else -> (experience * (2f * (it.habitScore.toFloat()/100))).toInt()
                }
            }
        }

        fun calculateAmbitionExperience(habitType: HabitType?, quantity: Float, isLimit: Boolean, ambitionType: AmbitionType) : Int? {
            val experience = when (ambitionType) {
                // General and Counter truncate the quantity before multiplying, while Hours keeps
                // its fraction. A quantity of 2.5 gives 20 × 2 / 4 = 10 here but 20 × 2.5 / 4 = 12
                // for Hours.
                AmbitionType.General -> Experience.MediumPositivity.amount * quantity.toInt() / 4
                AmbitionType.Hours -> (Experience.MediumPositivity.amount * quantity / 4).toInt()
                AmbitionType.Counter -> Experience.MediumPositivity.amount * quantity.toInt() / 4
            }
            return habitType?.let {
                when {
                    // Away from score 50 the sign depends on isLimit: below 50 a limit earns and a
                    // goal costs, and above 50 it is the reverse. At exactly 50 the result is
                    // positive either way.
                    it.habitScore == 0 -> if (isLimit) experience* 2 else experience * (-2)
                    it.habitScore < 50 -> if (isLimit) (experience * (2f - (it.habitScore.toFloat()/50) * 2f)).toInt() else (experience * (2f - (it.habitScore.toFloat()/50) * 2f)).toInt() * (-1)
                    it.habitScore == 50 -> experience
                    else -> if (isLimit) (experience * (2f * (it.habitScore.toFloat()/100))).toInt() * (-1) else (experience * (2f * (it.habitScore.toFloat()/100))).toInt()
                }
            }
        }
    }
}
