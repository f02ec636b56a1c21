/*
 * Gives access to achievement rows and achievement progress through the achievement DAO of the app
 * database. Rows are seeded with one default Achievement per AchievementType, then read as a Flow
 * and updated one at a time. getFlowOfAchievement gives each type a Flow<Int> that its progress is
 * measured against.
 */
package com.ixderix.twentyfourhours.database.repositories

import com.ixderix.twentyfourhours.database.AppDatabase
import com.ixderix.twentyfourhours.database.objects.Achievement
import com.ixderix.twentyfourhours.database.objects.AchievementType
import com.ixderix.twentyfourhours.helpers.levels.Level
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class AchievementRepository @Inject constructor(
    private val appDatabase: AppDatabase
) {
    /**
     * Builds one Achievement per AchievementType entry from its type alone, so every other field
     * keeps its constructor default; what happens on repeated seeding depends on the DAO's insert
     * strategy.
     */
    suspend fun insertAllAchievements() {
        appDatabase.achievementDao.insertAllAchievements(AchievementType.entries.map { Achievement(achievementType = it) })
    }
    suspend fun updateAchievement(achievement: Achievement) {
        appDatabase.achievementDao.updateAchievement(achievement)
    }
    fun getAllAchievements(): Flow<List<Achievement>> = appDatabase.achievementDao.getAllAchievements()
    /**
     * The when is an expression over the enum, so a new AchievementType entry will not compile
     * until it gets a branch here.
     */
    fun getFlowOfAchievement(achievementType: AchievementType): Flow<Int> = when(achievementType){
        // Each level branch passes the finishValue of its matching Level, so the five level
        // queries differ only by that threshold.
        AchievementType.FirstLevelUp -> appDatabase.achievementDao.firstLevelFlow(Level.LevelOne.finishValue)
        AchievementType.SecondLevel -> appDatabase.achievementDao.secondLevelFlow(Level.LevelTwo.finishValue)
        AchievementType.ThirdLevel -> appDatabase.achievementDao.thirdLevelFlow(Level.LevelThree.finishValue)
        AchievementType.FourthLevel -> appDatabase.achievementDao.forthLevelFlow(Level.LevelFour.finishValue)
        AchievementType.FinalLevel -> appDatabase.achievementDao.fifthLevelFlow(Level.LevelFive.finishValue)
        AchievementType.BreakLimit -> appDatabase.achievementDao.countLimitBrokeFlow()
        AchievementType.Add5Categories -> appDatabase.achievementDao.countCategoriesFlow()
        AchievementType.Add3Counters -> appDatabase.achievementDao.countCountersFlow()
        AchievementType.Add5Goals -> appDatabase.achievementDao.countGoalsFlow()
        AchievementType.Add5Limits -> appDatabase.achievementDao.countLimitsFlow()
        // The 10, 25 and 50 variants share one query and emit the same number, and so do the hours
        // and completed-goal groups below, so any per-threshold check happens wherever the flow is
        // collected.
        AchievementType.Complete10General -> appDatabase.achievementDao.countGeneral()
        AchievementType.Complete25General -> appDatabase.achievementDao.countGeneral()
        AchievementType.Complete50General -> appDatabase.achievementDao.countGeneral()
        AchievementType.Complete10Hours -> appDatabase.achievementDao.countHours()
        AchievementType.Complete25Hours -> appDatabase.achievementDao.countHours()
        AchievementType.Complete50Hours -> appDatabase.achievementDao.countHours()
        AchievementType.Complete5Goals -> appDatabase.achievementDao.countGoalsCompleted()
        AchievementType.Complete10Goals -> appDatabase.achievementDao.countGoalsCompleted()
        AchievementType.Complete25Goals -> appDatabase.achievementDao.countGoalsCompleted()
    }
}
