package com.ixderix.twentyfourhours.database

import androidx.room.RoomDatabase
import com.ixderix.twentyfourhours.database.daos.AchievementDao
import com.ixderix.twentyfourhours.database.daos.AmbitionDao
import com.ixderix.twentyfourhours.database.daos.CounterHabitDao
import com.ixderix.twentyfourhours.database.daos.HabitDao
import com.ixderix.twentyfourhours.database.daos.HabitTypeDao
import com.ixderix.twentyfourhours.database.daos.StatsDao

/**
 * Room generates the implementation, so this class stays abstract. Each property returns a DAO
 * bound to this database instance.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract val habitDao: HabitDao
    abstract val statsDao: StatsDao
    abstract val habitTypeDao: HabitTypeDao
    abstract val counterHabitDao: CounterHabitDao
    abstract val ambitionDao : AmbitionDao
    abstract val achievementDao: AchievementDao
}
