/*
 * Renders one ambition as a tappable card: a header with the name and menu button, a row with a
 * limit-or-goal icon, a progress bar and a percentage, a row of labelled info chips, and an
 * optional detail block. The card holds no state of its own. Expansion comes from the caller
 * through isExpanded, and every user action leaves through the single onEvent callback. The same
 * two finished-state conditions decide both whether the content is drawn faded and which overlay
 * is stacked on top of it.
 */
package com.ixderix.twentyfourhours.screens.ambitions.screen.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Block
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.GolfCourse
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material.icons.outlined.Repeat
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.objects.AmbitionWithType
import com.ixderix.twentyfourhours.helpers.AmbitionHelper
import com.ixderix.twentyfourhours.screens.ambitions.events.AmbitionScreenEvent

@Composable
fun AmbitionItem(
    ambitionWithType: AmbitionWithType,
    onEvent: (AmbitionScreenEvent) -> Unit,
    isExpanded: Boolean = false
) {
    // Finished ambitions (expired without success, or reached and not repeating) are shown faded
    val isBlur =
        ambitionWithType.ambition.expired && !ambitionWithType.ambition.reached || ambitionWithType.ambition.reached && !ambitionWithType.ambition.repetitive
    // Tapping the card opens the ambition's info; the more button and the overlays send their own
    // events.
    val onClick = {
        onEvent(AmbitionScreenEvent.DisplayInfo(ambitionWithType.ambition))
    }
    // animateContentSize lets the card grow or shrink smoothly when isExpanded toggles and
    // AmbitionInfoDisplay is added or removed.
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .animateContentSize(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.3f),
            contentColor = MaterialTheme.colorScheme.secondary
        )
    ) {
        // The centred Box stacks the overlay drawn after the Column on top of it, in the middle,
        // rather than placing it below the content.
        Box(
            contentAlignment = Alignment.Center
        ) {
            // Both branches keep the same width and padding, so fading does not shift the layout.
            // graphicsLayer alpha applies to the whole column and its children, while the overlay
            // drawn later in the Box stays fully opaque.
            Column(
                modifier = if (isBlur) Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .graphicsLayer(alpha = 0.4f)
                else Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        text = ambitionWithType.ambition.name,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    MoreButton(ambition = ambitionWithType.ambition, onEvent = onEvent)
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // A limit ambition shows a warning icon and any other ambition a golf-course
                    // icon. Both are tinted with the habit type's stored colour value.
                    if (ambitionWithType.ambition.isLimit) {
                        Icon(
                            imageVector = Icons.Outlined.WarningAmber,
                            contentDescription = null,
                            tint = Color(ambitionWithType.habitType.color)
                        )
                    } else {
                        Icon(
                            imageVector = Icons.Outlined.GolfCourse,
                            contentDescription = null,
                            tint = Color(ambitionWithType.habitType.color)
                        )
                    }
                    // weight(1f) gives the bar all the row width left between the icon and the
                    // percentage text.
                    AmbitionProgressBar(
                        modifier = Modifier.weight(1f),
                        ambitionWithType = ambitionWithType
                    )
                    // The percentage is currentProgress divided by quantity, times 100, truncated
                    // by toInt rather than rounded. For floating-point values, 3 of 8 gives 37.5,
                    // shown as "37%". Progress beyond quantity shows more than 100%.
                    Text(
                        text = "${(ambitionWithType.ambition.currentProgress.div(ambitionWithType.ambition.quantity) * 100).toInt()}%",
                        color = Color(ambitionWithType.habitType.color),
                        style = MaterialTheme.typography.headlineSmall
                    )
                }
                // The !! requires the ambition's timeSpan to be among the helper's pairs; a value
                // not in the list throws during composition. The second element of the pair is the
                // label shown in the info row.
                val timeSpanPair = AmbitionHelper.getTimeSpansWithNames(LocalContext.current)
                    .find { it.first == ambitionWithType.ambition.timeSpan }!!
                // The same non-null requirement holds here for ambitionType.
                val ambitionTypePair = AmbitionHelper.getAmbitionTypesWithNames(LocalContext.current)
                    .find { it.first == ambitionWithType.ambition.ambitionType }!!

                // The list always starts with the time-span and ambition-type chips. Up to three
                // optional chips follow in a fixed order: connected, repeating, determined limit.
                // The list is rebuilt on every recomposition.
                val infoRowItems = mutableListOf(
                    timeSpanPair.second to Icons.Outlined.CalendarMonth,
                    ambitionTypePair.second to Icons.Outlined.EmojiEvents
                )
                if (ambitionWithType.ambition.connectedHabitId != null) {
                    infoRowItems.add(stringResource(R.string.connected) to Icons.Outlined.Link)
                }
                if (ambitionWithType.ambition.repetitive) {
                    infoRowItems.add(stringResource(R.string.rep_no_comma) to Icons.Outlined.Repeat)
                }
                if (ambitionWithType.ambition.isDetermined) {
                    infoRowItems.add(stringResource(R.string.determined_limit) to Icons.Outlined.Block)
                }
                InfoRow(
                    list = infoRowItems
                )
                if (isExpanded) {
                    AmbitionInfoDisplay(
                        ambition = ambitionWithType.ambition
                    )
                }
            }
            // These branches mirror the two halves of isBlur, so every faded card gets an overlay.
            // Because the first branch requires not reached and the second requires reached, at
            // most one overlay can show: RenewLayout for an expired unreached ambition,
            // DuplicateLayout for a reached non-repeating one.
            if (ambitionWithType.ambition.expired && !ambitionWithType.ambition.reached) {
                RenewLayout(
                    ambitionWithType = ambitionWithType,
                    onEvent = onEvent
                )
            } else if (ambitionWithType.ambition.reached && !ambitionWithType.ambition.repetitive) {
                DuplicateLayout(
                    ambitionWithType = ambitionWithType,
                    onEvent = onEvent
                )
            }
        }
    }
}
