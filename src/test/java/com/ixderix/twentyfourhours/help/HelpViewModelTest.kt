package com.ixderix.twentyfourhours.help

import com.ixderix.twentyfourhours.screens.help.objects.HelpScreenState
import com.ixderix.twentyfourhours.screens.help.objects.MainRow
import com.ixderix.twentyfourhours.screens.help.objects.SubRows
import com.ixderix.twentyfourhours.screens.help.viewmodels.HelpViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelpViewModelTest {
    @Test
    fun learnMoreAsksToOpenItsPageOnceAndLinksChangeThePage() {
        val model = HelpViewModel()
        // "learn more" of an ExplanationButton: NavGraph navigates while openScreen holds.
        model.openScreenRow(MainRow.Categories)
        assertEquals(HelpScreenState(MainRow.Categories, openScreen = true), model.state.value)
        model.screenOpened()
        // A link inside a page (or a topic of the list) only changes the page.
        model.changeScreenRow(SubRows.HabitScale)
        assertEquals(HelpScreenState(SubRows.HabitScale, openScreen = false), model.state.value)
    }
}
