/*
 * Lists the kinds of entry that a Log can carry.
 */
package com.ixderix.twentyfourhours.components.states

enum class LogType {
    Streak,
    Experience,
    GoalReached,
    LimitReached,
    LeveledUp,
    LevelDown,
    AmbitionExpired,
    AmbitionRenewed
}
