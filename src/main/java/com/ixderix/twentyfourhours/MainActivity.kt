/*
 * Hosts the app's Compose UI in a Hilt-injected activity. Before the UI is built, onCreate sets up
 * analytics, billing, an interstitial ad and the notification channels. It then shows the splash
 * screen and hands the activity-scoped preferences state, its view model and the purchase helper
 * to the theme and MainContent.
 */
package com.ixderix.twentyfourhours

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.firebase.ktx.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.ixderix.twentyfourhours.helpers.Ads
import com.ixderix.twentyfourhours.helpers.NotificationHelper
import com.ixderix.twentyfourhours.helpers.PurchaseHelper
import com.ixderix.twentyfourhours.ui.theme.TwentyFourHoursTheme
import com.ixderix.twentyfourhours.viewmodels.preferences.PreferencesViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * DrawerLayer and TopBarLayer read this through the activity, so it must be assigned before
     * either of them composes.
     */
    lateinit var navController: NavHostController
    private lateinit var analytics: FirebaseAnalytics
    override fun onCreate(savedInstanceState: Bundle?) {
        analytics = Firebase.analytics
        // The same helper instance is later passed into MainContent, so billing is started on the
        // object the UI uses.
        val purchaseHelper = PurchaseHelper(this)
        purchaseHelper.billingSetup()
        Ads.loadInterstitial(this)

        NotificationHelper.createAllChannels(applicationContext)

        // The AndroidX splash screen API requires this call before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        setContent {
            // Scoped to the activity rather than the current view model store owner
            val preferencesViewModel: PreferencesViewModel =
                hiltViewModel(LocalContext.current as ComponentActivity)
            // Each new preferences value recomposes the theme and MainContent.
            val preferencesState = preferencesViewModel.state.collectAsState()

            TwentyFourHoursTheme(preferencesState.value) {
                MainContent(
                    this,
                    preferencesState,
                    preferencesViewModel,
                    purchaseHelper
                )
            }
        }
    }
}
