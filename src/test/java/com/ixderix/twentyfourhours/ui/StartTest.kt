/*
 * Tests the app's start under Robolectric. One test launches MainActivity directly, so the
 * first-run welcome and the sign-in choice appear, and walks through them to Home. The other test
 * starts through startApp and expects Home at once. After reaching Home, the first test opens each
 * drawer entry from a fixed table in order. It waits for a text that entry's screen shows and
 * saves a PNG named in the table.
 */
package com.ixderix.twentyfourhours.ui

import android.Manifest
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.ixderix.twentyfourhours.MainActivity
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.context
import org.robolectric.Shadows.shadowOf
import android.app.Application
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as its users do and opens every drawer destination, writing a PNG of each screen
 * to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp")
class StartTest {
    /**
     * The empty rule attaches to the activity each test launches itself.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun text(id: Int) = context.getString(id)

    @Test
    fun firstStartLeadsHomeAndTheDrawerOpensEveryScreen() {
        // Launched directly rather than with startApp, so the first-run flag is not set and the
        // welcome screen shows.
        val app = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText(text(R.string.welcome_to_24_hours))
        app.screenshot("get-started")
        // Granted here, before the first-run screens are left, since this path does not go through
        // startApp, which grants it.
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Skipping the tutorial leads to the sign-in choice, and continuing as a guest leads to
        // Home.
        compose.onNodeWithText(text(R.string.skip_tutorial)).performClick()
        compose.waitForText(text(R.string.continue_as_guest))
        compose.onNodeWithText(text(R.string.continue_as_guest)).performClick()
        compose.waitForText(text(R.string.add_habit))
        app.screenshot("home")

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
        // The last entry is Home, so the loop also checks that the drawer leads back to where it
        // started.
        for ((label, shown, name) in screens) {
            compose.openFromDrawer(label)
            compose.waitForText(text(shown))
            app.screenshot(name)
        }
    }

    @Test
    fun laterStartsOpenHome() {
        // On this path Home is the first screen, with no welcome shown.
        val app = startApp()
        compose.waitForText(text(R.string.add_habit))
        app.screenshot("later-start")
    }
}
