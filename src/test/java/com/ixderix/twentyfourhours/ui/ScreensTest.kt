/*
 * UI tests run under Robolectric with native graphics, which launch MainActivity through startApp
 * and drive it by texts taken from string resources. After each tap they wait with waitForText
 * until the next expected text appears, so no step acts on a screen that is not composed yet. The
 * empty compose rule attaches to whichever ActivityScenario is running. This lets the settings
 * test close one scenario and start another against the same rule, to check that choices persist.
 * Nodes are found by text, click action, sibling or row position, and links leaving the app are
 * read back from the shadow Application's queue of started activities. Window pixels are drawn
 * offscreen, both for PNGs and for the brightness check of dark mode.
 */
package com.ixderix.twentyfourhours.ui

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.icu.util.Calendar
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.ixderix.twentyfourhours.MainActivity
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.appDatabase
import com.ixderix.twentyfourhours.context
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import com.ixderix.twentyfourhours.database.objects.getTitle
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.functions.monthFormat
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Dashboard calendar and news, help pages, and the drawer's other screens, tried as a user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp")
class ScreensTest {
    /**
     * The empty rule hosts no activity of its own; it finds the activity each test launches, so
     * every test must start one before querying nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Resolves a string resource, so the assertions follow the app's wording rather than copied
     * literals.
     */
    private fun text(id: Int) = context.getString(id)

    /**
     * Taps the drawer item, then waits for a text of the target screen, so the next step acts on
     * that screen and not on the one being left.
     */
    private fun open(item: Int, shown: String) {
        compose.openFromDrawer(item)
        compose.waitForText(shown)
    }

    /** The node matching [what] in the same row as the text [label]. */
    private fun beside(label: String, what: SemanticsMatcher): SemanticsNodeInteraction {
        // Uses the unmerged tree so the bounds are those of the label's own text node, not of a
        // larger merged parent.
        val row = compose.onNodeWithText(label, useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        // Picks the first match whose vertical centre lies within the label's top..bottom. For
        // example, a label spanning y 300..348 picks a switch centred at y 324 and skips one
        // centred at y 400. The search throws if nothing in that band matches.
        val id = compose.onAllNodes(what).fetchSemanticsNodes().first { it.boundsInRoot.center.y in row.top..row.bottom }.id
        // Wraps the found node by its semantics id, so later actions hit exactly that node; this
        // lookup and the one above both use the merged tree, so the ids agree.
        return compose.onNode(SemanticsMatcher("node $id") { it.id == id })
    }

    /**
     * Formats the month that lies add months from emptyCalendar: month(0) is its month, month(1)
     * the next one and month(-1) the one before.
     */
    private fun month(add: Int) = monthFormat.format(emptyCalendar.apply { add(Calendar.MONTH, add) })

    @Test
    fun dashboardMonthsDaysAndNews() {
        val app = startApp()
        // Home must be up before the menu button that opens the drawer is pressed.
        compose.waitForText(text(R.string.add_habit))
        // The dashboard calendar opens on month(0), which is what the wait checks.
        open(R.string.dashboard, month(0))

        // Scrolled into view first, since the link can lie below the 860dp-high window and a click
        // needs the node on screen.
        compose.onNodeWithText(text(R.string.go_to_instagram), useUnmergedTree = true).performScrollTo().performClick()
        // Robolectric starts no other app; the launched intent is kept by the shadow Application
        // and taken back here.
        val intent = shadowOf(context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://social.example/newsapp/", intent.dataString)

        // the two arrows beside the month label: back, next
        fun arrow(i: Int, label: String) = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(label)), useUnmergedTree = true)[i]
        // Index 1 moves forward from month(0) to month(1). The two index-0 taps after this go back
        // twice and land on month(-1), so both arrows and the crossing of the start month are
        // exercised.
        arrow(1, month(0)).performScrollTo().performClick()
        compose.waitForText(month(1))
        // The arrows are looked up again each time, since the sibling match depends on the label
        // text now shown.
        arrow(0, month(1)).performClick()
        compose.waitForText(month(0))
        arrow(0, month(0)).performClick()
        compose.waitForText(month(-1))

        // Day 15 exists in every month, so this works whatever month(-1) is; requiring a click
        // action keeps out "15" texts that are not tappable.
        compose.onNode(hasText("15") and hasClickAction()).performClick()
        // Tapping a day opens its view, with the action to add a habit to that day and the text
        // for a day without habits.
        compose.waitForText(text(R.string.add_habit_to_day))
        compose.waitForText(text(R.string.no_habits_planned_or_relevant))
        app.screenshot("ui-dashboard-day")
    }

    @Test
    fun helpTopicsAndTheQuestionButton() {
        startApp()
        // This empty text shows only while Home has no habits in use or scheduled today, which is
        // the state startApp gives here.
        compose.waitForText(text(R.string.no_habits_used_or_scheduled_today))
        // the "?" beside Home's empty habits text, then its tooltip's "learn more"
        beside(text(R.string.no_habits_used_or_scheduled_today), hasClickAction() and !hasText("", substring = true)).performClick()
        compose.waitForText(text(R.string.habits_explain_btn))
        compose.onNodeWithText(text(R.string.learn_more), useUnmergedTree = true).performClick()
        // The learn-more link leads to the full explanation of habits.
        compose.waitForText(text(R.string.what_are_habits_exp))

        open(R.string.information, text(R.string.what_are_categories))
        // Tapping a topic's title shows its explanation text below it.
        compose.onNodeWithText(text(R.string.what_are_categories)).performClick()
        compose.waitForText(text(R.string.what_are_categories_exp))
    }

    @Test
    fun drawerAchievementsLockedCustomStatsReviewSettingsAndPremium() {
        val app = startApp()
        compose.waitForText(text(R.string.add_habit))
        // The achievements screen is recognised by its summary text.
        open(R.string.achievements, text(R.string.you_have_completed))
        // Matched as a literal, unlike the texts taken from resources.
        compose.onNodeWithText("Incomplete", useUnmergedTree = true).performClick()
        // Waits for the first non-empty list from the repository, then takes the title of the
        // first achievement not yet completed; the Incomplete tab must list that title.
        val first = runBlocking { RepositoryModule.provideAchievementRepository(appDatabase()).getAllAchievements().first { it.isNotEmpty() } }
            .first { !it.completed }.achievementType.getTitle(context)
        compose.waitForText(first)
        app.screenshot("ui-achievements")

        // unpaid: custom statistics stays locked, the screen stays
        compose.onNodeWithContentDescription(text(R.string.menu)).performClick()
        compose.onNodeWithText(text(R.string.custom_statistics)).performClick()
        // Two seconds on the composition clock let any navigation or animation started by the tap
        // finish before the count is checked.
        compose.mainClock.advanceTimeBy(2000)
        // A count of zero means the custom statistics screen never appeared.
        compose.onAllNodesWithText(text(R.string.create_your_own_statistics), useUnmergedTree = true).assertCountEquals(0)
        compose.waitForText(first)
        // the drawer stays open through this tap
        compose.onNodeWithText(text(R.string.settings)).performClick()
        compose.waitForText(text(R.string.dark_mode))
        // Mean brightness under the light theme, the baseline for the dark mode check.
        val light = app.brightness()
        // The switch is found by its position in the dark-mode row; assertIsOn confirms the click
        // really turned it on.
        beside(text(R.string.dark_mode), isToggleable()).performClick()
            .assertIsOn()
        compose.waitForIdle()
        // Dark mode must at least halve the mean: with a light baseline of 230, the dark value
        // must be 114 or less.
        assertTrue(app.brightness() < light / 2)
        compose.onNodeWithText("Nature", useUnmergedTree = true).performClick()
        // left and reopened: still dark, Nature still chosen
        app.close()
        // A new scenario on the same rule, again past the first run; only values the app stored
        // can survive this restart.
        val again = startApp()
        compose.waitForText(text(R.string.add_habit))
        open(R.string.settings, text(R.string.dark_mode))
        // The selectable sibling of the Nature text is its radio button, which is selected only if
        // the choice was saved.
        compose.onNode(isSelectable() and hasAnySibling(hasText("Nature")), useUnmergedTree = true).assertIsSelected()
        // The comparison uses the baseline measured in the first scenario.
        assertTrue(again.brightness() < light / 2)

        open(R.string.premium_plus_premium, text(R.string.purchase_premium))
        compose.onNodeWithText(text(R.string.watch_video), useUnmergedTree = true).performScrollTo().performClick()
        // The video link also leaves the app through an ACTION_VIEW intent; its target address is
        // not checked.
        assertEquals(Intent.ACTION_VIEW, shadowOf(context as Application).nextStartedActivity.action)
        compose.onNodeWithText(text(R.string.purchase_premium), useUnmergedTree = true).performScrollTo().performClick()
        // Purchasing first asks for confirmation in a dialog.
        compose.waitForText(text(R.string.premium_dialog_text))
        compose.onNodeWithText(text(R.string.premium_dialog_purchase), useUnmergedTree = true).performClick()
        // Confirming with no signed-in account leads to the sign-in dialog.
        compose.waitForText(text(R.string.login_dialog_text))
        again.screenshot("ui-premium-sign-in")
    }

    /** Mean brightness (0-255) of the drawn window. */
    private fun ActivityScenario<MainActivity>.brightness(): Int {
        // Filled inside onActivity, which runs the block on the main thread and returns after it,
        // so mean is set before the return.
        var mean = 0
        onActivity { activity ->
            val view = activity.window.decorView
            // The whole window is drawn offscreen; native graphics mode makes the bitmap hold real
            // pixels.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
            // R, G and B are summed as Long over all pixels and divided by 3 × count, with
            // truncation. A lone pixel of (30, 60, 90) gives 180 / 3 = 60.
            mean = (pixels.sumOf { (Color.red(it) + Color.green(it) + Color.blue(it)).toLong() } / (3L * pixels.size)).toInt()
        }
        return mean
    }
}
