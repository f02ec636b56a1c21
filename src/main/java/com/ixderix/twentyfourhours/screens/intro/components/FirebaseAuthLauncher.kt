/*
 * Returns a launcher that is remembered across recompositions. The caller launches it with a
 * Google sign-in intent. When that activity returns, its account is turned into a Firebase
 * credential, and Firebase success or an ApiException failure goes to the matching callback.
 */
package com.ixderix.twentyfourhours.screens.intro.components

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

/**
 * Launches the Google sign-in intent; its account's ID token signs the user in to Firebase.
 */
@Composable
fun rememberFirebaseAuthLauncher(
    onAuthComplete: (AuthResult) -> Unit,
    onAuthError: (ApiException) -> Unit
): ManagedActivityResultLauncher<Intent, ActivityResult> {
    return rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
        try {
            // getResult throws ApiException when the Google sign-in did not succeed; that skips
            // the Firebase step and goes to onAuthError.
            val account = task.getResult(ApiException::class.java)
            // Only the ID token is used; the second argument, the access token, is passed as null.
            val credential = GoogleAuthProvider.getCredential(account.idToken, null)
            // Only a successful Firebase sign-in reaches onAuthComplete. Its outcome arrives later
            // through the task listener, outside this try block.
            Firebase.auth.signInWithCredential(credential).addOnSuccessListener(onAuthComplete)
        } catch (e: ApiException) {
            onAuthError(e)
        }
    }
}
