/*
 * Filter options for goals: fixed singleton choices, plus ByActivityType, which carries the
 * HabitType to match.
 */
package com.ixderix.twentyfourhours.database.objects

interface GoalFilter {
    object Monthly: GoalFilter

    object Weekly: GoalFilter

    object Daily: GoalFilter

    object NotReached: GoalFilter

    object Reached: GoalFilter

    object NotExpired: GoalFilter

    object Expired: GoalFilter

    data class ByActivityType(val habitType: HabitType): GoalFilter
}
