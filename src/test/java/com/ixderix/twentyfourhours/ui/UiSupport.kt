package com.ixderix.twentyfourhours.ui

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import com.ixderix.twentyfourhours.MainActivity
import com.ixderix.twentyfourhours.context
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import com.ixderix.twentyfourhours.appDatabase
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Starts MainActivity as on any start after the first run (notifications already allowed). */
fun startApp(): ActivityScenario<MainActivity> {
    RepositoryModule.providePreferencesRepository(appDatabase(), context).setFirstTime()
    shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    return ActivityScenario.launch(MainActivity::class.java)
}

/** Moves the composition clock on (effects' delays, animations) while Room works in real time. */
fun ComposeTestRule.waitForText(value: String) {
    repeat(200) {
        if (onAllNodes(hasText(value, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()) return
        mainClock.advanceTimeBy(100)
        Thread.sleep(10)
    }
    throw AssertionError("\"$value\" never shown")
}

/** Draws the activity's window into target/screens/<name>.png. */
fun ActivityScenario<MainActivity>.screenshot(name: String) = onActivity { activity ->
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    File("target/screens").mkdirs()
    File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
