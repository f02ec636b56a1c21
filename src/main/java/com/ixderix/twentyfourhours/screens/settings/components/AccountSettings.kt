/*
 * Shows an account section with a log-out button when a Firebase user exists, or a Google sign-in
 * button otherwise. The signed-in flag lives in local Compose state, read once from
 * Firebase.auth.currentUser. Each branch flips it and calls the parent's callback, so the section
 * redraws without asking Firebase again.
 */
package com.ixderix.twentyfourhours.screens.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.screens.intro.components.GoogleButton

@Composable
fun AccountSettings(
    onLogOut: () -> Unit,
    onLogin: () -> Unit,
) {
    // remember keeps this value across recompositions, so a Firebase user change made elsewhere is
    // not seen here; only the two handlers below update it.
    var isSignedIn by remember { mutableStateOf(Firebase.auth.currentUser != null) }
    val context = LocalContext.current
    // Read during composition because stringResource is composable and cannot be called from the
    // onClick lambda.
    val webClientId = stringResource(id = R.string.web_client_id)

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = stringResource(id = R.string.account_settings),
            style = MaterialTheme.typography.headlineSmall
        )

        if (isSignedIn) {
            // Signs out of both Firebase and the Google sign-in client, then sets isSignedIn to
            // false so the Google button shows again.
            TextButton(
                onClick = {
                    Firebase.auth.signOut()

                    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(webClientId)
                        .build()
                    val googleSignInClient = GoogleSignIn.getClient(context, gso)
                    googleSignInClient.signOut()

                    onLogOut()
                    isSignedIn = false
                }) {
                Text(text = stringResource(id = R.string.log_out))
            }
        } else {
            // Any onComplete call counts as a successful sign-in, so the flag is set before the
            // parent is told.
            GoogleButton(
                onComplete = {
                    isSignedIn = true
                    onLogin()
                }
            )
        }
    }
}
