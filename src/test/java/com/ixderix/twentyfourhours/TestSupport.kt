package com.ixderix.twentyfourhours

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ixderix.twentyfourhours.database.AppDatabase
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

val context: Context get() = ApplicationProvider.getApplicationContext()

/** The app's Room database, built by RepositoryModule's own provider. */
fun appDatabase(): AppDatabase = RepositoryModule.provideAppDatabase(context)

/** Runs the main looper (view-model coroutines) while Room works on its threads, until [condition] holds. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    fail("condition not met within $timeoutMs ms")
}

/** Keeps a WhileSubscribed state flow collected, as a screen would. */
fun Flow<*>.collectOnMain(): Job = CoroutineScope(Dispatchers.Main).launch { collect {} }
