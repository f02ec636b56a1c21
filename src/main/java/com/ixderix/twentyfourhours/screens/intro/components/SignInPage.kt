/*
 * Draws the final intro page, where the Google button and the guest button both end in the same
 * finish step. finish sends TurnOffFirstTime to PreferencesViewModel, then navigates to Home. The
 * view model is taken from the hosting activity, so any screen that looks it up the same way, such
 * as the settings screen, gets this same instance.
 */
package com.ixderix.twentyfourhours.screens.intro.components

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.helpers.Screen
import com.ixderix.twentyfourhours.viewmodels.preferences.PreferencesViewModel
import com.ixderix.twentyfourhours.viewmodels.preferences.event.PreferencesEvent

/**
 * Last intro page: sign in with Google or continue as a guest; either way the first run ends and
 * Home opens in place of the intro.
 */
@Composable
fun SignInPage(
    navHostController: NavHostController,
    model: PreferencesViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {
    // One lambda serves both paths. The first-run event is sent before navigate, so it is
    // requested before the intro leaves the back stack.
    val finish = {
        model.onEvent(PreferencesEvent.TurnOffFirstTime)
        navHostController.navigate(Screen.Home.route) {
            // inclusive removes the GetStarted entry itself, so Back from Home does not lead back
            // into the intro.
            popUpTo(Screen.GetStarted.route) { inclusive = true }
        }
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A prompt asking the user to sign in comes first, above both choices.
        Text(
            text = stringResource(R.string.in_order_to_continue_you_must_sign_up_or_login),
            style = MaterialTheme.typography.headlineSmall,
            textAlign = TextAlign.Center
        )
        // finish is handed to GoogleButton as its completion callback, so when it runs is decided
        // by that composable.
        GoogleButton(onComplete = finish)
        // A guest skips sign-in and calls the same finish at once.
        TextButton(onClick = finish) {
            Text(text = stringResource(R.string.continue_as_guest))
        }
        // This closing note sits under both buttons and applies to either choice.
        Text(
            text = stringResource(R.string.data_is_saved_locally_therefore_login_is_not_required),
            textAlign = TextAlign.Center
        )
    }
}
