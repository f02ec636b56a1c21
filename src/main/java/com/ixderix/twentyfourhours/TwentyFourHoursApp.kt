/*
 * Application entry point. Hilt injects the worker factory, WorkManager's configuration uses that
 * factory to build workers, and onCreate schedules or checks the periodic work.
 */
package com.ixderix.twentyfourhours

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import com.ixderix.twentyfourhours.helpers.AppWorkerManager
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class TwentyFourHoursApp : Hilt_TwentyFourHoursApp(), Configuration.Provider {
    /**
     * Set by Hilt during super.onCreate; workManagerConfiguration reads it, so it must not be read
     * before that call returns.
     */
    @Inject
    lateinit var workerFactory: RepWorkerFactory

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        // Runs on every process start, after injection has completed.
        AppWorkerManager.scheduleOrCheckPeriodicWork(WorkManager.getInstance(this))
    }
}
