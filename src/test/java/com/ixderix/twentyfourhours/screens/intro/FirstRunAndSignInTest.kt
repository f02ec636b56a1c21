/*
 * Tests the Firebase sign-in launcher hosted in a Compose activity, then a premium lookup for the
 * signed-in account. The launcher is captured from composition, launched with a Google sign-in
 * intent, and sent results through the shadow activity. A cancelled result must reach onAuthError
 * with no user signed in; an OK result must reach onAuthComplete with the same user Firebase
 * reports as current. Firebase is signed out at the start and at the end, so sign-in state does
 * not carry over between tests.
 */
package com.ixderix.twentyfourhours.screens.intro

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.ixderix.twentyfourhours.R
import com.ixderix.twentyfourhours.appDatabase
import com.ixderix.twentyfourhours.context
import com.ixderix.twentyfourhours.database.modules.RepositoryModule
import com.ixderix.twentyfourhours.database.repositories.PremiumState
import com.ixderix.twentyfourhours.screens.intro.components.rememberFirebaseAuthLauncher
import com.ixderix.twentyfourhours.viewmodels.preferences.PreferencesViewModel
import com.ixderix.twentyfourhours.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirstRunAndSignInTest {
    /**
     * The repository is built on a fresh database, so no premium state is stored for the account.
     */
    private val repository = RepositoryModule.providePreferencesRepository(appDatabase(), context)

    @Test
    fun googleSignInSignsTheLocalAccountInAndACancelIsAnError() {
        Firebase.auth.signOut()
        // setup() moves the activity through its lifecycle so it can host Compose and launch for
        // results.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var launcher: ManagedActivityResultLauncher<Intent, ActivityResult>? = null
        var signedIn: AuthResult? = null
        var errors = 0
        activity.setContent {
            // The launcher exists only after composition, hence the wait below.
            launcher = rememberFirebaseAuthLauncher(onAuthComplete = { signedIn = it }, onAuthError = { errors++ })
        }
        waitUntil { launcher != null }
        // As GoogleButton asks for it
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.web_client_id)).build()
        val intent = GoogleSignIn.getClient(activity, options).signInIntent

        launcher!!.launch(intent)
        // The shadow matches the result to the launch by this intent.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null)
        waitUntil { errors == 1 }
        assertEquals(null, Firebase.auth.currentUser)

        launcher!!.launch(intent)
        // The sign-in intent is passed back as the result data.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, intent)
        waitUntil { signedIn != null }
        // The user passed to the callback must be the one Firebase now reports as signed in.
        assertEquals(signedIn!!.user!!.uid, Firebase.auth.currentUser!!.uid)
        // The signed-in path: premium is looked up for the account (none recorded: registered, unpaid)
        val model = PreferencesViewModel(repository)
        // The lookup runs in the background; with no stored record it settles on
        // PremiumState.False.
        waitUntil { repository.getPremium() == PremiumState.False }
        assertFalse(model.state.value.isPremium)
        // Signs out so later tests start without a user.
        Firebase.auth.signOut()
    }
}
