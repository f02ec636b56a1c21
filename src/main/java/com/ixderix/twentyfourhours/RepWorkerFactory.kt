/*
 * Builds RepetitiveWorker for WorkManager and hands it the habits repository injected by Hilt.
 * WorkManager's default creation cannot supply that extra constructor argument.
 */
package com.ixderix.twentyfourhours

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.ixderix.twentyfourhours.database.repositories.HabitsRepository
import com.ixderix.twentyfourhours.helpers.RepetitiveWorker
import javax.inject.Inject

class RepWorkerFactory @Inject constructor(private val repository: HabitsRepository) : WorkerFactory() {
    /**
     * Matches on the fully qualified class name that WorkManager stores for each job, so renaming
     * or moving RepetitiveWorker changes the name compared here.
     */
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? =
        // null hands any other worker class to WorkManager's default factory
        if (workerClassName == RepetitiveWorker::class.java.name) {
            RepetitiveWorker(appContext, workerParameters, repository)
        } else null
}
