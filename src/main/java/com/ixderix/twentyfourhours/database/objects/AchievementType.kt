/*
 * Lists every kind of achievement. Each constant must be handled in getGoal, getTitle and
 * getDescription.
 */
package com.ixderix.twentyfourhours.database.objects

enum class AchievementType {
    FirstLevelUp,
    SecondLevel,
    ThirdLevel,
    FourthLevel,
    FinalLevel,
    Add5Categories,
    Add3Counters,
    Add5Goals,
    Add5Limits,
    BreakLimit,
    Complete10General,
    Complete25General,
    Complete50General,
    Complete10Hours,
    Complete25Hours,
    Complete50Hours,
    Complete5Goals,
    Complete10Goals,
    Complete25Goals,
}
