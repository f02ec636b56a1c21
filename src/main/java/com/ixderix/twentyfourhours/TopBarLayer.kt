/*
 * Shows the top bar only after the first run, and its button toggles the navigation drawer.
 */
package com.ixderix.twentyfourhours

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ixderix.twentyfourhours.components.bar.TopBar
import com.ixderix.twentyfourhours.viewmodels.preferences.state.PreferencesState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun TopBarLayer(
    activity: MainActivity,
    preferencesState: State<PreferencesState>,
    scope: CoroutineScope,
    drawerState: DrawerState
) {
    // While firstTime is set, the top bar is left out entirely.
    if (!preferencesState.value.firstTime) {
        TopBar(
            navController = activity.navController
        ) {
            // Opening and closing both animate and suspend, so the toggle runs in the given scope.
            scope.launch {
                if (drawerState.isOpen) drawerState.close() else {
                    drawerState.open()
                }
            }
        }
    }
}
