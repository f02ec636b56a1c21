/*
 * Keeps one daily background job for RepetitiveWorker alive under a shared tag.
 * scheduleOrCheckPeriodicWork looks up the tagged work and only calls schedulePeriodicWork when
 * none exists or none is still queued or running, so repeated calls do not stack up requests.
 */
package com.ixderix.twentyfourhours.helpers

import android.icu.util.Calendar
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class AppWorkerManager {
    companion object {
        fun scheduleOrCheckPeriodicWork(workManager: WorkManager) {
            // get() blocks the calling thread until the WorkManager query completes.
            val workInfoList = workManager.getWorkInfosByTag(WORK_TAG).get()

            if (workInfoList.isEmpty()) {
                schedulePeriodicWork(workManager)
            } else {
                // ENQUEUED and RUNNING count as active. Any other state for every tagged item leads
                // to a new request.
                val isWorkActive = workInfoList.any { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING }
                if (!isWorkActive) {
                    schedulePeriodicWork(workManager)
                }
            }
        }

        private fun schedulePeriodicWork(workManager: WorkManager) {
            val currentTime = Calendar.getInstance()

            // The target is 00:00:01 of the next day, so the first run comes just after midnight.
            // Example: at 22:30:00.000 the delay is 1 h 30 min 1 s, that is 5,401,000 ms.
            val nextMidnight = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 1)
                set(Calendar.MILLISECOND, 0)
                // The day is added after the time is reset, so the target is always tomorrow and
                // the delay stays positive even a fraction of a second after midnight.
                add(Calendar.DAY_OF_MONTH, 1)
            }

            val initialDelay = nextMidnight.timeInMillis - currentTime.timeInMillis

            val workRequest = PeriodicWorkRequestBuilder<RepetitiveWorker>(1, TimeUnit.DAYS)
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .addTag(WORK_TAG)
                .build()

            workManager.enqueue(workRequest)
        }

        /**
         * The same tag marks new requests and drives the lookup, so changing it hides older work
         * from the check and a second series gets enqueued.
         */
        private const val WORK_TAG = "REP"
    }
}
