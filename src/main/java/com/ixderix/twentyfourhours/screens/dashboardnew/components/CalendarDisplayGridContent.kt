/*
 * Fills a lazy grid with one month: first a Text cell per day name, then blank DayButton cells,
 * then a DayButton for each day in daysRange. The order of the items calls sets the cell order, so
 * days line up under their weekday names when the grid has as many columns as there are day names.
 * state.value is read while the content is built, so every cell reflects the state at that moment.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.ixderix.twentyfourhours.functions.getDaysOfWeek
import com.ixderix.twentyfourhours.functions.getPositionOfFirstDay
import com.ixderix.twentyfourhours.screens.dashboardnew.events.CalendarOnEvent
import com.ixderix.twentyfourhours.screens.dashboardnew.states.WeeklyPlanState

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
internal class CalendarDisplayGridContent(
    private val state: State<WeeklyPlanState>,
    private val sheetState: SheetState,
    private val onEvent: (CalendarOnEvent) -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGridScope: LazyGridScope) {
        with(lazyGridScope) {
            val daysOfWeek = getDaysOfWeek(true)
            items(daysOfWeek) { dayName ->
                Text(dayName)
            }
            // Empty cells before the first day of the month
            items(getPositionOfFirstDay(state.value.calendar) - 1) {
                // If getPositionOfFirstDay returns 3, two padding buttons with day 0 are made. A
                // return of 1 makes none.
                DayButton(day = 0, state = state.value, sheetState = sheetState, onEvent = onEvent)
            }
            // Only the day equal to selectedDate is highlighted. animateItemPlacement animates
            // cells that change position.
            items(state.value.daysRange.toList()) { day ->
                DayButton(
                    modifier = Modifier.animateItemPlacement(),
                    isHighlighted = state.value.selectedDate == day,
                    day = day,
                    state = state.value,
                    sheetState = sheetState,
                    onEvent = onEvent
                )
            }
        }
    }
}
