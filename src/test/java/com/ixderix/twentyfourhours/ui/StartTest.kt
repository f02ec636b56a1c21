package com.ixderix.twentyfourhours.ui

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixderix.twentyfourhours.MainActivity
import com.ixderix.twentyfourhours.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as its users do and opens every drawer destination, writing a PNG of each screen
 * to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp")
class StartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun text(id: Int) = compose.activity.getString(id)

    // Moves the composition clock on (effects' delays, animations) while Room works in real time
    private fun waitForText(value: String) {
        repeat(200) {
            if (compose.onAllNodes(hasText(value, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()) return
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(10)
        }
        screenshot("missing-text")
        throw AssertionError("\"$value\" never shown")
    }

    private fun screenshot(name: String) {
        compose.waitForIdle()
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun firstStartLeadsHomeAndTheDrawerOpensEveryScreen() {
        compose.mainClock.advanceTimeBy(1500)
        waitForText(text(R.string.welcome_to_24_hours))
        screenshot("get-started")
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        compose.onNodeWithText(text(R.string.skip_tutorial)).performClick()
        waitForText(text(R.string.continue_as_guest))
        compose.onNodeWithText(text(R.string.continue_as_guest)).performClick()
        waitForText(text(R.string.add_habit))
        screenshot("home")

        // drawer item, a text its screen shows, the PNG's name
        val screens = listOf(
            Triple(R.string.dashboard, R.string.your_scheduled_week, "dashboard"),
            Triple(R.string.categories, R.string.your_habit_types, "categories"),
            Triple(R.string.ambitions, R.string.goals, "ambitions"),
            Triple(R.string.information, R.string.main_concept, "information"),
            Triple(R.string.achievements, R.string.you_have_completed, "achievements"),
            Triple(R.string.settings, R.string.notification_settings, "settings"),
            Triple(R.string.premium_plus_premium, R.string.purchase_premium, "premium"),
            Triple(R.string.home, R.string.add_habit, "home-again")
        )
        for ((label, shown, name) in screens) {
            compose.onNodeWithContentDescription(text(R.string.menu)).performClick()
            compose.onNodeWithText(text(label)).performClick()
            waitForText(text(shown))
            screenshot(name)
        }
    }
}
