/*
 * Builds the root composable that MainActivity hosts, given the preferences state, its view model
 * and the purchase helper. A nav controller is stored on the activity, so the drawer, top bar,
 * floating button and nav graph all navigate through the same controller. The preferences snapshot
 * decides which layers are active: during the first run the drawer gesture, the review prompt and
 * the notification prompt are all off. The splash overlay is emitted after every other layer and
 * stays visible while splashOpen is true, fading out once it turns false.
 */
package com.ixderix.twentyfourhours

import android.Manifest
import android.content.pm.PackageManager
import android.icu.util.Calendar
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.navigation.compose.rememberNavController
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.ixderix.twentyfourhours.components.control.AchievementDisplay
import com.ixderix.twentyfourhours.components.control.AppFloatingButton
import com.ixderix.twentyfourhours.components.control.NavGraph
import com.ixderix.twentyfourhours.components.control.requestReview
import com.ixderix.twentyfourhours.dialogs.general.NotificationPermissionDialog
import com.ixderix.twentyfourhours.dialogs.general.ReviewDialog
import com.ixderix.twentyfourhours.functions.emptyCalendar
import com.ixderix.twentyfourhours.helpers.PurchaseHelper
import com.ixderix.twentyfourhours.viewmodels.preferences.PreferencesViewModel
import com.ixderix.twentyfourhours.viewmodels.preferences.event.PreferencesEvent
import com.ixderix.twentyfourhours.viewmodels.preferences.state.PreferencesState

/**
 * The whole screen: drawer, top bar, navigation graph, add button with its sheets, the achievement
 * popup and the prompts, under the splash overlay for its first second.
 */
@Composable
fun MainContent(
    activity: MainActivity,
    preferencesState: State<PreferencesState>,
    preferencesViewModel: PreferencesViewModel,
    purchaseHelper: PurchaseHelper
) {
    // rememberNavController returns the same controller on every recomposition, so this assignment
    // keeps storing one instance. The floating button and the nav graph below read it back from
    // the activity.
    activity.navController = rememberNavController()
    val scope = rememberCoroutineScope()
    // Opening and closing a drawer are suspending calls, which is why DrawerLayer and TopBarLayer
    // receive this coroutine scope along with the same drawerState.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // Remembered, not saved, so the splash stays dismissed across recompositions but a fresh
    // composition starts with it showing again.
    val splashOpen = remember { mutableStateOf(true) }
    // One snapshot per composition that every condition below reads; a new value in
    // preferencesState recomposes this function.
    val preferences = preferencesState.value

    // The swipe gesture is off during the first run, so the drawer cannot be dragged open then.
    ModalNavigationDrawer(
        drawerState = drawerState,
        gesturesEnabled = !preferences.firstTime,
        drawerContent = { DrawerLayer(activity, preferencesState, scope, drawerState) }
    ) {
        Scaffold(
            topBar = { TopBarLayer(activity, preferencesState, scope, drawerState) },
            floatingActionButton = { AppFloatingButton(activity.navController) }
        ) { padding ->
            Box(modifier = Modifier.padding(padding)) {
                // The graph sits inside the Scaffold's padding, so its destinations are not drawn
                // under the top bar.
                NavGraph(activity.navController, preferences, purchaseHelper)
            }
        }
    }
    // The general preferences are read and written through the view model's own methods, passed
    // here as function references.
    AchievementDisplay(preferencesViewModel::setGeneralPreferences, preferencesViewModel::getGeneralPreferences)

    // The review prompt comes once the review date has passed; "No, thanks" asks again a week later
    if (!preferences.firstTime && preferences.shouldReview && preferences.reviewDate.before(emptyCalendar)) {
        // Accepting opens Play's review flow and clears shouldReview, so the dialog does not come
        // back. Declining only moves reviewDate seven days past emptyCalendar and keeps
        // shouldReview true, so the dialog stays hidden until that new date is before
        // emptyCalendar.
        ReviewDialog(
            onClickPositive = {
                requestReview(Firebase.analytics, activity)
                preferencesViewModel.onEvent(PreferencesEvent.SetShouldReview(false))
            },
            onClickNegative = {
                preferencesViewModel.onEvent(PreferencesEvent.SetReviewDate(emptyCalendar.apply { add(Calendar.DAY_OF_MONTH, 7) }))
            }
        )
    }

    // Android 13+ asks for the notification permission once per start, after the first run
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        preferencesViewModel.onEvent(PreferencesEvent.SetNotificationPermission(granted))
        // Cleared whatever the answer, which ends the request that onPermissionGranted set before
        // launching the system prompt.
        preferencesViewModel.onEvent(PreferencesEvent.SetRequestingChangePermission(false))
    }
    // Either button sets this flag, so the dialog closes for this composition even after a denial
    // leaves the permission missing.
    var permissionAsked by remember { mutableStateOf(false) }
    // All four must hold: not the first run, not yet answered in this composition, API 33 or
    // later, where POST_NOTIFICATIONS is a runtime permission, and the permission not yet granted.
    if (!preferences.firstTime && !permissionAsked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
    ) {
        // Granting sets the requesting flag first and then shows the system prompt, and the
        // launcher callback above records the result. Denying records false without ever showing
        // the system prompt.
        NotificationPermissionDialog(
            onPermissionGranted = {
                permissionAsked = true
                preferencesViewModel.onEvent(PreferencesEvent.SetRequestingChangePermission(true))
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            },
            onPermissionDenied = {
                permissionAsked = true
                preferencesViewModel.onEvent(PreferencesEvent.SetNotificationPermission(false))
            }
        )
    }

    // SplashOverlay receives the state itself; when the value turns false, the overlay fades out
    // instead of vanishing.
    AnimatedVisibility(visible = splashOpen.value, exit = fadeOut()) {
        SplashOverlay(splashOpen)
    }
}
