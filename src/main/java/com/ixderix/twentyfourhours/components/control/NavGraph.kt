/*
 * Builds the app's navigation graph: the first screen comes from the preferences state, each route
 * gets its screen, and the type and help screens sit in nested graphs. The help view model's state
 * drives the help row screen in two ways: a row click on the help screen, or the model's
 * openScreen flag seen by a launched effect. The same model instance feeds the help destinations,
 * because getViewModel scopes it to the activity rather than to a back stack entry.
 */
package com.ixderix.twentyfourhours.components.control

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.ixderix.twentyfourhours.components.log.LogDashboard
import com.ixderix.twentyfourhours.helpers.PurchaseHelper
import com.ixderix.twentyfourhours.helpers.Screen
import com.ixderix.twentyfourhours.screens.achievements.AchievementsScreen
import com.ixderix.twentyfourhours.screens.ambitions.screen.AmbitionScreen
import com.ixderix.twentyfourhours.screens.custom.CustomStatsScreen
import com.ixderix.twentyfourhours.screens.dashboardnew.DashboardScreen
import com.ixderix.twentyfourhours.screens.help.HelpRowScreen
import com.ixderix.twentyfourhours.screens.help.HelpScreen
import com.ixderix.twentyfourhours.screens.help.viewmodels.HelpViewModel
import com.ixderix.twentyfourhours.screens.home.HomeScreen
import com.ixderix.twentyfourhours.screens.intro.GetStartedScreen
import com.ixderix.twentyfourhours.screens.premium.PremiumScreen
import com.ixderix.twentyfourhours.screens.settings.SettingsScreen
import com.ixderix.twentyfourhours.screens.types.display.TypeScreen
import com.ixderix.twentyfourhours.screens.types.main.TypesScreen
import com.ixderix.twentyfourhours.viewmodels.preferences.state.PreferencesState

@Composable
fun NavGraph(
    navHostController: NavHostController,
    state: PreferencesState,
    purchaseHelper: PurchaseHelper,
    model: HelpViewModel = getViewModel()
) {

    // Collecting as state makes NavGraph recompose on each help state change, so HelpRowScreen
    // always receives the current value.
    val helpState = model.state.collectAsState()
    // Opens the help row screen when the help view model asks for it.
    LaunchedEffect(key1 = helpState.value.openScreen) {
        // The effect also runs on first composition and whenever the flag turns false, so this
        // check keeps those runs from navigating.
        if (helpState.value.openScreen) {
            navHostController.navigate(Screen.HelpRow.route)
            model.screenOpened()
        }
    }

    NavHost(
        navController = navHostController,
        startDestination = if (state.firstTime) Screen.GetStarted.route else Screen.Home.route
    ) {
        composable(route = Screen.GetStarted.route) {
            GetStartedScreen(navHostController)
        }

        composable(route = Screen.Dashboard.route) {
            DashboardScreen(isPremium = state.isPremium)
        }

        composable(route = Screen.Home.route) {
            HomeScreen(isPremium = state.isPremium)
        }

        // Navigating to the TypeScreens route lands on Types, its start destination.
        navigation(
            startDestination = Screen.Types.route,
            route = Screen.TypeScreens.route
        ) {
            composable(route = Screen.Types.route) {
                TypesScreen(
                    navHostController = navHostController,
                    isPremium = state.isPremium
                )
            }

            composable(route = Screen.Type.route) {
                TypeScreen()
            }
        }

        composable(route = Screen.CustomStats.route) {
            CustomStatsScreen()
        }

        composable(route = Screen.Ambition.route) {
            AmbitionScreen(isPremium = state.isPremium)
        }

        composable(route = Screen.Settings.route) {
            SettingsScreen()
        }

        // Navigating to the HelpScreens route lands on Help, its start destination.
        navigation(
            startDestination = Screen.Help.route,
            route = Screen.HelpScreens.route
        ) {
            composable(route = Screen.Help.route) {
                // The click both navigates and sets the row; HelpRowScreen picks up the new row
                // through the collected help state.
                HelpScreen { row ->
                    navHostController.navigate(Screen.HelpRow.route)
                    model.changeScreenRow(row)
                }
            }

            composable(route = Screen.HelpRow.route) {
                HelpRowScreen(helpState.value, model::changeScreenRow)
            }
        }

        composable(route = Screen.Achievements.route) {
            AchievementsScreen()
        }

        composable(route = Screen.Premium.route) {
            PremiumScreen(purchaseHelper)
        }
    }

    // LogDashboard is composed alongside the NavHost whatever the current route.
    LogDashboard()
}

@Composable
inline fun <reified T : ViewModel> getViewModel(): T {
    // The cast throws if the composition's context is not a ComponentActivity itself. Using the
    // activity as store owner means every call for the same type returns one shared instance
    // across all destinations.
    val context = LocalContext.current as ComponentActivity

    return hiltViewModel(viewModelStoreOwner = context)
}
