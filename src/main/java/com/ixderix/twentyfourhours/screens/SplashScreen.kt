/*
 * Draws a full-screen splash with the app icon centered and the app name beneath it, which grows
 * in horizontally after the first composition. A remembered boolean state links the two parts: it
 * starts false, so the name is hidden at first, and a launched effect then sets it to true, which
 * makes AnimatedVisibility play its enter animation.
 */
package com.ixderix.twentyfourhours.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.twentyfourhours.R

@Composable
fun SplashScreen() {
    val appName = stringResource(R.string.app_name)
    // Remembered so the flag survives recomposition; starting at false gives AnimatedVisibility a
    // change from hidden to visible that it can animate.
    val showText = remember { mutableStateOf(false) }
    Surface(
        content = {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_app),
                        contentDescription = null,
                        modifier = Modifier.size(160.dp),
                        tint = MaterialTheme.colorScheme.onSurface,
                    )
                    // Once showText is true, the name widens outward from its center over 500
                    // milliseconds.
                    AnimatedVisibility(
                        visible = showText.value,
                        enter = expandHorizontally(
                            animationSpec = tween(durationMillis = 500),
                            expandFrom = Alignment.CenterHorizontally
                        )
                    ) {
                        Text(text = appName, style = MaterialTheme.typography.headlineLarge)
                    }
                }
            }

        },
        modifier = Modifier.fillMaxSize(),
    )
    // The constant key means the effect runs once when the splash enters composition and is not
    // restarted by recomposition; setting the flag here, after the first frame, lets the enter
    // animation play instead of the name appearing already shown.
    LaunchedEffect(true) {
        showText.value = true
    }
}
