/*
 * Shows the splash screen and clears the caller's open flag after one second, which lets the
 * enclosing animated visibility hide it.
 */
package com.ixderix.twentyfourhours

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.ixderix.twentyfourhours.screens.SplashScreen
import kotlinx.coroutines.delay

@Composable
fun AnimatedVisibilityScope.SplashOverlay(splashOpen: MutableState<Boolean>) {
    SplashScreen()
    // Close the splash after one second
    LaunchedEffect(true) {
        // The constant key starts the effect once on entry; leaving composition earlier cancels
        // the delay.
        delay(1000)
        splashOpen.value = false
    }
}
