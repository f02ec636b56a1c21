/*
 * Draws a habit type as a ring that fills from empty to full, with the type's icon and name inside
 * and its habit score in a row below. The ring, icon and name take the type's color. The score
 * row's icon and color come from HabitHelper, based on the score. The caller's scaleAnimation sets
 * the ring's size and whether the name shows. A launched effect starts the fill once.
 */
package com.ixderix.twentyfourhours.screens.types.display.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.database.objects.HabitType
import com.ixderix.twentyfourhours.helpers.HabitHelper

@Composable
fun TypeDisplay(scaleAnimation: Float,
                type: HabitType?) {
    // Kept in a remember block so the target survives recomposition. It starts at 0 so the first
    // frame shows an empty ring.
    val progress = remember { mutableFloatStateOf(0.0f) }

    // Moves toward the target over 1500 ms with an ease curve. The animation stops once it is
    // within 0.001 of the target.
    val progressAnimation by animateFloatAsState(
        targetValue = progress.floatValue,
        animationSpec = tween(1500, easing = FastOutSlowInEasing),
        visibilityThreshold = .001f,
        label = ""
    )

    Column (verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            contentAlignment = Alignment.Center
        ) {
            // The ring's side is 256 dp times scaleAnimation. For example, a scale of 0.5 gives a
            // 128 dp ring. Its track is the onBackground color at 10 percent opacity.
            CircularProgressIndicator(
                progress = { progressAnimation },
                modifier = Modifier.size(256.dp * scaleAnimation, 256.dp * scaleAnimation),
                color = Color(type!!.color),
                strokeWidth = 16.dp,
                trackColor = MaterialTheme.colorScheme.onBackground.copy(alpha = .1f)
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    type.icon,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = Color(type.color)
                )
                // Shows the name only when the scale is above 0.7, so a scale of exactly 0.7 hides
                // it. The name fades in and out instead of popping.
                AnimatedVisibility(
                    visible = scaleAnimation > .7f,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    Text(
                        text = type.name,
                        color = Color(type.color),
                        style = MaterialTheme.typography.headlineMedium
                    )
                }
            }
        }

        // The icon and the text both call the same color helper with the score, so they always
        // match.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                HabitHelper.getIconHabitScore(type!!.habitScore),
                contentDescription = null,
                tint = HabitHelper.getColorHabitScore(type.habitScore, MaterialTheme.colorScheme)
            )
            Text(
                text = "${stringResource(id = R.string.habit_score)} ${type.habitScore}",
                color = HabitHelper.getColorHabitScore(type.habitScore, MaterialTheme.colorScheme),
                style = MaterialTheme.typography.headlineMedium
            )
        }
    }

    // A constant key makes this run once, when the composable enters composition. Setting the
    // target to 1 starts the fill animation. Without this, the ring would stay empty.
    LaunchedEffect(1.0f) {
        progress.floatValue = 1.0f
    }
}
