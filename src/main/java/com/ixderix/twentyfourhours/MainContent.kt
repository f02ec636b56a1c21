package com.ixderix.twentyfourhours

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.compose.rememberNavController
import com.ixderix.twentyfourhours.helpers.PurchaseHelper
import com.ixderix.twentyfourhours.viewmodels.preferences.PreferencesViewModel
import com.ixderix.twentyfourhours.viewmodels.preferences.state.PreferencesState

@Composable
fun MainContent(
    activity: MainActivity,
    preferencesState: State<PreferencesState>,
    preferencesViewModel: PreferencesViewModel,
    purchaseHelper: PurchaseHelper
) {
    activity.navController = rememberNavController()
}
