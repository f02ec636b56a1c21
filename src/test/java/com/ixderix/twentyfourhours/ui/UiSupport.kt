package com.ixderix.twentyfourhours.ui

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.ixderix.twentyfourhours.MainActivity
import com.ixderix.twentyfourhours.R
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

/**
 * Moves the composition clock on (effects' delays, animations) and runs the main looper's queued
 * work while Room works in real time, until [condition] holds.
 */
fun ComposeTestRule.advanceUntil(what: String = "condition", condition: () -> Boolean) {
    repeat(300) {
        if (condition()) return
        mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    throw AssertionError("never: $what")
}

fun ComposeTestRule.waitForText(value: String) = advanceUntil("\"$value\" shown") {
    onAllNodes(hasText(value, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
}

/** Opens the drawer from the top bar's menu button and taps the item with this label. */
fun ComposeTestRule.openFromDrawer(label: Int) {
    onNodeWithContentDescription(context.getString(R.string.menu)).performClick()
    onNodeWithText(context.getString(label), useUnmergedTree = true).performClick()
}

/** Draws the activity's window into target/screens/<name>.png. */
fun ActivityScenario<MainActivity>.screenshot(name: String) = onActivity { activity ->
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    File("target/screens").mkdirs()
    File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
