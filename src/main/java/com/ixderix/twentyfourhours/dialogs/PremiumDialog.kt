/*
 * Shows the premium offer and drives the purchase flow from it. The purchase button first checks
 * Firebase auth. With no signed-in user it opens LoginDialog, and closing that dialog hands over
 * to model.handlePremium. With a user it logs an analytics event and starts the purchase through
 * purchaseHelper. Two effects then watch shared state: purchaseHelper.hasPurchased leads to
 * model.premiumPurchased, and the view model's isPremium closes this dialog.
 */
package com.ixderix.twentyfourhours.dialogs

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.hilt.navigation.compose.hiltViewModel

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.helpers.PurchaseHelper
import com.ixderix.twentyfourhours.viewmodels.preferences.PreferencesViewModel

@Composable
fun PremiumDialog(
    onDismiss: () -> Unit,
    // Scoped to the hosting activity so the preferences state is shared
    model: PreferencesViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
    purchaseHelper: PurchaseHelper,
) {
    val analytics = Firebase.analytics
    val auth = Firebase.auth

    // Kept across recompositions but local to this dialog, so it resets to false each time the
    // dialog is reopened.
    var showLoginDialog by remember { mutableStateOf(false) }
    val hasPurchased by purchaseHelper.hasPurchased.collectAsState()
    val preferencesState by model.state.collectAsState()

    // A premium user has nothing to buy: the dialog closes
    LaunchedEffect(preferencesState.isPremium) {
        // Keyed on the value, so this reruns only when isPremium changes, and it dismisses at once
        // if the user is already premium on first composition.
        if (preferencesState.isPremium) onDismiss()
    }
    // Once Play reports the purchase, premium is recorded for the signed-in user
    LaunchedEffect(hasPurchased) {
        // This also runs on first composition, so a purchase that is already recorded as true
        // calls premiumPurchased again when the dialog opens.
        if (hasPurchased) model.premiumPurchased()
    }

    AlertDialog(
        onDismissRequest = {
            onDismiss()
        },
        title = { Text(text = stringResource(id = R.string.premium_dialog_title)) },
        text = {
            Text(
                stringResource(id = R.string.premium_dialog_text),
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.fillMaxWidth()
            )
        },
        confirmButton = {
            TextButton(onClick = {
                if (auth.currentUser == null) {
                    // No purchase starts on this path; the user has to press the button again
                    // after the login dialog closes.
                    showLoginDialog = true
                } else {
                    // The event is logged before makePurchase, so it counts button taps, not
                    // completed purchases.
                    analytics.logEvent("premium_purchase", null)
                    purchaseHelper.makePurchase()
                }
            }) { Text(text = stringResource(id = R.string.premium_dialog_purchase)) }
        },
        dismissButton = {
            TextButton(onClick = {
                onDismiss()
            }) { Text(text = stringResource(id = R.string.dismiss)) }
        },
    )

    // The login dialog is composed on top while the premium dialog stays shown underneath.
    if (showLoginDialog) {
        // Every dismissal, whether from the button or an outside tap, calls handlePremium before
        // the flag is cleared, whatever the sign-in outcome.
        LoginDialog(onDismiss = {
            model.handlePremium()
            showLoginDialog = false
        })
    }
}
