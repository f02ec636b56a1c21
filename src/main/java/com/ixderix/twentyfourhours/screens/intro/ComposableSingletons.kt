package com.ixderix.twentyfourhours.screens.intro

import androidx.compose.runtime.Composable

import com.ixderix.twentyfourhours.helpers.levels.Level
import com.ixderix.twentyfourhours.screens.types.display.components.ExperienceProgressBar

// Shared content of the get-started screen: a level-one progress bar with 375 XP.
object `ComposableSingletons$GetStartedScreenKt` {
    /**
     * One stored lambda instance, reused by every caller rather than rebuilt each time.
     */
    internal var `lambda-1`: @Composable () -> Unit = {
        ExperienceProgressBar(375, Level.LevelOne)
    }
}
