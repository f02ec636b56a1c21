/*
 * Declares the Room database over six entity tables and exposes one DAO per data area; Room
 * generates the concrete implementation of this abstract class and its DAO properties.
 */
package com.ixderix.twentyfourhours.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ixderix.twentyfourhours.database.converters.Converters
import com.ixderix.twentyfourhours.database.daos.AchievementDao
import com.ixderix.twentyfourhours.database.daos.AmbitionDao
import com.ixderix.twentyfourhours.database.daos.CounterHabitDao
import com.ixderix.twentyfourhours.database.daos.HabitDao
import com.ixderix.twentyfourhours.database.daos.HabitTypeDao
import com.ixderix.twentyfourhours.database.daos.StatsDao
import com.ixderix.twentyfourhours.database.objects.Achievement
import com.ixderix.twentyfourhours.database.objects.Ambition
import com.ixderix.twentyfourhours.database.objects.Count
import com.ixderix.twentyfourhours.database.objects.CounterHabit
import com.ixderix.twentyfourhours.database.objects.Habit
import com.ixderix.twentyfourhours.database.objects.HabitType

/**
 * Raising the version without a matching registered migration makes Room fail to open older
 * databases unless destructive fallback is allowed.
 */
@Database(
    entities = [HabitType::class, Habit::class, CounterHabit::class, Count::class, Ambition::class, Achievement::class],
    version = 2
)
/**
 * Converters supplies the type conversions Room applies to entity fields it cannot store directly.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract val habitDao: HabitDao
    abstract val statsDao: StatsDao
    abstract val habitTypeDao: HabitTypeDao
    abstract val counterHabitDao: CounterHabitDao
    abstract val ambitionDao : AmbitionDao
    abstract val achievementDao: AchievementDao
}
