/*
 * Builds the app's single Room database and gives each repository the DAOs, or the whole database,
 * that it needs. Hilt creates each object once for the life of the application. provideAppDatabase
 * is the root of the graph: every other provider takes its AppDatabase, so Hilt builds the
 * database first. All repositories therefore share one database instance and the DAO objects read
 * from it. Several repositories also receive the application Context, which is not tied to any
 * screen.
 */
package com.ixderix.twentyfourhours.database.modules

import android.content.Context

import androidx.room.Room

import com.ixderix.twentyfourhours.database.AppDatabase
import com.ixderix.twentyfourhours.database.Migrations
import com.ixderix.twentyfourhours.database.repositories.AchievementRepository
import com.ixderix.twentyfourhours.database.repositories.AmbitionDialogRepository
import com.ixderix.twentyfourhours.database.repositories.AmbitionRepository
import com.ixderix.twentyfourhours.database.repositories.BarRepository
import com.ixderix.twentyfourhours.database.repositories.ChartRepository
import com.ixderix.twentyfourhours.database.repositories.CustomStatsRepository
import com.ixderix.twentyfourhours.database.repositories.HabitTypeRepository
import com.ixderix.twentyfourhours.database.repositories.HabitsRepository
import com.ixderix.twentyfourhours.database.repositories.LogRepository
import com.ixderix.twentyfourhours.database.repositories.PreferencesRepository
import com.ixderix.twentyfourhours.database.repositories.StatsRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RepositoryModule {

    /**
     * The file name fixes where the data lives on disk, so renaming it starts users on an empty
     * database. Any later schema version needs its migration added to this chain, because no
     * destructive fallback is set and Room throws when it cannot find a migration path.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(
        @ApplicationContext appContext: Context
    ): AppDatabase =
        Room
            .databaseBuilder(appContext, AppDatabase::class.java, "twentyfourhours.db")
            .addMigrations(Migrations.MIGRATION_1_2)
            .build()

    /**
     * Gets four DAOs rather than the database, so this repository can reach only those tables
     * directly.
     */
    @Provides
    @Singleton
    fun provideHabitRepository(
        @ApplicationContext appContext: Context,
        appDatabase: AppDatabase
    ) = HabitsRepository(
        context = appContext,
        typeDao = appDatabase.habitTypeDao,
        habitDao = appDatabase.habitDao,
        counterHabitDao = appDatabase.counterHabitDao,
        ambitionDao = appDatabase.ambitionDao
    )

    @Provides
    @Singleton
    fun provideChartRepository(
        appDatabase: AppDatabase,
        @ApplicationContext appContext: Context
    ) = ChartRepository(
        habitDao = appDatabase.habitDao,
        habitTypeDao = appDatabase.habitTypeDao,
        context = appContext
    )

    /**
     * This repository and AchievementRepository take the whole AppDatabase instead of individual
     * DAOs.
     */
    @Provides
    @Singleton
    fun providePreferencesRepository(
        appDatabase: AppDatabase,
        @ApplicationContext appContext: Context
        ) = PreferencesRepository(
        context = appContext,
        appDatabase = appDatabase
    )

    @Provides
    @Singleton
    fun provideHabitTypeRepository(
        appDatabase: AppDatabase,
        @ApplicationContext appContext: Context
    ) = HabitTypeRepository(
        typeDao = appDatabase.habitTypeDao,
        statsDao = appDatabase.statsDao,
        habitDao = appDatabase.habitDao,
        ambitionDao = appDatabase.ambitionDao,
        context = appContext
    )

    @Provides
    @Singleton
    fun provideLogRepository(
        appDatabase: AppDatabase
    ) = LogRepository(
        typeDao = appDatabase.habitTypeDao,
        ambitionsDao = appDatabase.ambitionDao,
        countersDao = appDatabase.counterHabitDao
    )

    @Provides
    @Singleton
    fun provideBarRepository(
        appDatabase: AppDatabase
    ) = BarRepository(
        typeDao = appDatabase.habitTypeDao
    )

    @Provides
    @Singleton
    fun provideAmbitionDialogRepository(
        appDatabase: AppDatabase
    ) = AmbitionDialogRepository(
        ambitionDao = appDatabase.ambitionDao,
        typeDao = appDatabase.habitTypeDao,
        counterHabitDao = appDatabase.counterHabitDao
    )

    @Provides
    @Singleton
    fun provideAmbitionRepository(
        appDatabase: AppDatabase
    ) = AmbitionRepository(
        ambitionDao = appDatabase.ambitionDao
    )

    @Provides
    @Singleton
    fun provideAchievementRepository(
        appDatabase: AppDatabase
    ) = AchievementRepository(
        appDatabase = appDatabase
    )

    /**
     * StatsRepository and CustomStatsRepository receive the same statsDao and habitTypeDao, since
     * both come from the one singleton database.
     */
    @Provides
    @Singleton
    fun provideStatsRepository(
        appDatabase: AppDatabase
    ) = StatsRepository(
        typeDao = appDatabase.habitTypeDao,
        statsDao = appDatabase.statsDao,
        ambitionDao = appDatabase.ambitionDao
    )

    @Provides
    @Singleton
    fun provideCustomStatsRepository(
        appDatabase: AppDatabase
    ) = CustomStatsRepository(
        typeDao = appDatabase.habitTypeDao,
        statsDao = appDatabase.statsDao
    )
}
