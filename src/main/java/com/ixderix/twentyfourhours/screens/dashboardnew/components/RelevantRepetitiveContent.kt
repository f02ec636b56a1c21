/*
 * Adds one RepetitiveActivityItem row per relevant repetitive entry of the weekly plan to a lazy
 * list, used like a list-building lambda.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components

import androidx.compose.foundation.lazy.LazyListScope
import com.ixderix.twentyfourhours.screens.dashboardnew.states.WeeklyPlanState
import com.ixderix.twentyfourhours.screens.home.tabs.components.repetitive.RepetitiveActivityItem

class RelevantRepetitiveContent(
    private val state: WeeklyPlanState
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val relevantRepetitive = state.relevantRepetitive
        lazyColumn.items(relevantRepetitive.size) { index ->
            val item = relevantRepetitive[index]
            // Clicking these rows does nothing, because the handler is empty.
            RepetitiveActivityItem(habitWithType = item, onClick = {})
        }
    }
}
