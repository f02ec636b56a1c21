/*
 * Turns each habit type's share of all recorded habit values into one horizontal bar split into
 * coloured segments. ActivityTypeChart works out each share and their sum from the state, then
 * passes them in order to MultiPartedLinearProgressBar, which draws overlapping boxes sized as
 * fractions of a 300 dp rounded container.
 */
package com.ixderix.twentyfourhours.screens.types.main.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.screens.types.states.HabitTypeState

@Composable
fun ActivityTypeChart(state: HabitTypeState) {
    val usedTypeChartInput = ArrayList<Pair<Float, HabitType>>()

    var totalRatio = 0f
    for (item in state.habitTypes.withIndex()) {
        // With no habits recorded, every type gets an equal share
        val ratio =
            if (state.totalHabitsCount == 0f) {
                1f / state.habitTypes.size
            } else {
                // A share is this type's summed values over the total, so 6 out of 20 gives 0.3.
                state.habitTypes[item.index].sumValues() / state.totalHabitsCount
            }
        // The running sum sets the width fraction of the first, widest bar.
        totalRatio += ratio
        usedTypeChartInput.add(Pair(ratio, item.value.habitType))
    }

    MultiPartedLinearProgressBar(usedTypeChartInput, totalRatio)
}

@Composable
fun MultiPartedLinearProgressBar(progressDataList: ArrayList<Pair<Float, HabitType>>, sumProgress: Float) {
    var animationPlayed by remember { mutableStateOf(false) }

    LaunchedEffect(animationPlayed) {
        animationPlayed = true
    }

    val boxModifier = Modifier
        .width(300.dp)
        .clip(RoundedCornerShape(32.dp))

    val barWidth = 32.dp

    // TopStart alignment starts every box at the left edge, so each later, shorter box covers the
    // left part of the boxes before it.
    Box(modifier = boxModifier, contentAlignment = Alignment.TopStart) {
        var animatedRatio = sumProgress

        // Bars are stacked; each one is drawn shorter than the previous by its own share
        progressDataList.forEach { progressData ->
            Box(
                Modifier
                    .fillMaxWidth(animatedRatio)
                    .height(barWidth)
                    .background(Color(progressData.second.color))
            )
            // For shares 0.5, 0.3 and 0.2 the widths are 1.0, 0.5 and 0.2, so the first type shows
            // from 0.5 to 1.0 and the last from 0 to 0.2.
            animatedRatio -= progressData.first
        }
    }
}
