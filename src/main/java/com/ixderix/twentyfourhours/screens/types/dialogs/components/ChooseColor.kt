/*
 * Shows a palette button that opens a dialog for choosing a habit type's color, either from an HSV
 * wheel or from a row of preset swatches. Both routes report a choice only by sending SetColor
 * with an ARGB int through onEvent. The highlighted swatch comes back through state.color, so the
 * only local state is whether the dialog is open. The button is tinted with the theme's error
 * color while state.isErrorColor is true.
 */
package com.ixderix.twentyfourhours.screens.types.dialogs.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.github.skydoves.colorpicker.compose.ColorEnvelope
import com.ixderix.twentyfourhours.R
import com.github.skydoves.colorpicker.compose.HsvColorPicker
import com.github.skydoves.colorpicker.compose.rememberColorPickerController
import com.ixderix.twentyfourhours.screens.types.events.HabitTypeEvent
import com.ixderix.twentyfourhours.screens.types.states.HabitTypeState

@Composable
fun ChooseColor(
    state: HabitTypeState,
    onEvent: (HabitTypeEvent) -> Unit
) {
    var isColorDialogOpen by remember { mutableStateOf(false) }

    // Comparing with == true makes a null isErrorColor behave like false; the error tint is drawn
    // at 40% alpha.
    val colors = if (state.isErrorColor == true) ButtonDefaults.filledTonalButtonColors(
        containerColor = MaterialTheme.colorScheme.error.copy(alpha = 0.4f)
    ) else ButtonDefaults.filledTonalButtonColors()

    FilledTonalButton(
        onClick = { isColorDialogOpen = true },
        colors = colors
    ) {
        Icon(imageVector = Icons.Outlined.Palette, contentDescription = null)
    }

    if (isColorDialogOpen) {
        // Dismissing by tapping outside or pressing back closes the dialog just as OK does, and
        // neither undoes a color, since each pick was already sent when it was made.
        Dialog(
            onDismissRequest = { isColorDialogOpen = false }
        ) {
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .background(
                        color = MaterialTheme.colorScheme.surface,
                        shape = RoundedCornerShape(16.dp)
                    )
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The wheel sends SetColor as it changes, so state.color and the swatch
                    // highlight below update while the dialog is still open.
                    ColorPickerDialog(onEvent)

                    ColorRow(state, onEvent)

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The weighted spacer takes all free width, which pushes the OK button to
                        // the right edge.
                        Spacer(modifier = Modifier.weight(1f))
                        TextButton(
                            onClick = {
                                isColorDialogOpen = false
                            }
                        ) {
                            Text(text = stringResource(R.string.ok))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Wraps the HSV wheel at a fixed height of 256dp, turns each Color it reports into an ARGB int
 * with toArgb and forwards it as SetColor straight away.
 */
@Composable
private fun ColorPickerDialog(
    onEvent: (HabitTypeEvent) -> Unit
) {
    val controller = rememberColorPickerController()

    HsvColorPicker(
        modifier = Modifier
            .fillMaxWidth()
            .height(256.dp)
            .padding(8.dp),
        controller = controller,
        onColorChanged = { colorEnvelope: ColorEnvelope ->
            onEvent(HabitTypeEvent.SetColor(colorEnvelope.color.toArgb()))
        }
    )
}

@Composable
private fun ColorRow(
    state: HabitTypeState,
    onEvent: (HabitTypeEvent) -> Unit
) {
    LazyRow {
        items(CategoryColor.entries) {
            // Selection is found by comparing ARGB ints, so a wheel color that exactly equals a
            // preset highlights that swatch, and any other color leaves every swatch unselected.
            val color = it.getActualColor()
            ColorItem(
                color,
                onEvent,
                isSelected = state.color == color.toArgb()
            )
        }
    }
}

/**
 * Draws one preset as a round swatch that sends its ARGB value as SetColor when tapped. It keeps
 * no selection of its own and takes isSelected from the caller.
 */
@Composable
fun ColorItem(
    color: Color,
    onEvent: (HabitTypeEvent) -> Unit,
    isSelected: Boolean
) {
    // Selected swatch is raised above the others
    val elevation: Dp by animateDpAsState(
        targetValue = if (isSelected) 8.dp else 0.dp,
        label = ""
    )
    // Size is applied before padding, so the 48dp slot holds a 40dp visible circle; clipping after
    // the padding makes the circle follow that inner area.
    val modifier = Modifier
        .size(48.dp)
        .padding(4.dp)
        .clip(CircleShape)
    // All four card colors are set to the swatch color, so the card shows as a plain disc whether
    // enabled or not.
    val colors = CardColors(
        containerColor = color,
        contentColor = color,
        disabledContainerColor = color,
        disabledContentColor = color
    )
    // The card is used only for its click handling and animated elevation, so its content block is
    // left empty.
    Card(
        onClick = {
            onEvent(HabitTypeEvent.SetColor(color.toArgb()))
        },
        modifier = modifier,
        colors = colors,
        elevation = CardDefaults.cardElevation(defaultElevation = elevation),
    ) {

    }
}
