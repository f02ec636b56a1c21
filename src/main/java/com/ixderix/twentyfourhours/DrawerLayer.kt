/*
 * Shows the navigation drawer built from the current preferences and the activity's nav
 * controller, and passes it a callback that closes the drawer.
 */
package com.ixderix.twentyfourhours

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ixderix.twentyfourhours.components.control.DrawerNavigation
import com.ixderix.twentyfourhours.viewmodels.preferences.state.PreferencesState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun DrawerLayer(
    activity: MainActivity,
    preferencesState: State<PreferencesState>,
    scope: CoroutineScope,
    drawerState: DrawerState
) {
    DrawerNavigation(preferencesState.value, activity.navController) {
        // Closing the drawer animates and suspends, so it runs in the caller's coroutine scope.
        scope.launch { drawerState.close() }
    }
}
