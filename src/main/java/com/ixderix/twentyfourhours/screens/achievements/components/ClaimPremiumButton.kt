/*
 * Shows a full-width button that lets a signed-in user without premium claim the free pass, or
 * opens the login dialog when nobody is signed in. Premium status comes from the activity-wide
 * preferences state, and a click calls premiumPurchased() and logs an analytics event.
 */
package com.ixderix.twentyfourhours.screens.achievements.components

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.dialogs.LoginDialog
import com.ixderix.twentyfourhours.viewmodels.preferences.PreferencesViewModel

@Composable
fun ClaimPremiumButton(
    // Scoped to the hosting activity so the preferences state is shared
    model: PreferencesViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
) {
    // Each new state recomposes this, so the button vanishes once isPremium becomes true.
    val state by model.state.collectAsState()
    val analytics = Firebase.analytics
    // Plain remember resets this flag if the activity is recreated, and the effect below then sets
    // it again while still signed out.
    var signUp by remember {
        mutableStateOf(false)
    }

    // currentUser is read on each recomposition rather than observed, so this branch changes only
    // when something else recomposes it.
    if (Firebase.auth.currentUser?.uid != null) {
        if (!state.isPremium) {
            Button(
                onClick = {
                    model.premiumPurchased()
                    analytics.logEvent("free_premium_received", null)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Text(
                    stringResource(R.string.claim_your_free_premium_pass)
                )
            }
        }
    } else {
        // Asks for the login dialog once when no user is signed in; a dismiss keeps it closed.
        LaunchedEffect(Unit) { signUp = true }
    }

    // This sits outside the sign-in check, so the dialog stays open after a sign-in until
    // onDismiss clears the flag.
    if (signUp) {
        LoginDialog(
            onDismiss = {
                signUp = false
            }
        )
    }
}
