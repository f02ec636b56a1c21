// Stand-in for Google Sign-In's client (GoogleSignIn and GoogleSignInClient of play-services-auth;
// the served client can't finish a sign-in without Google's account service, which is not rebuilt). GoogleSignInOptions and
// GoogleSignInAccount are the served ones (play-services-base). The sign-in intent carries one local
// account, whose ID token is made from the requested client id; the result data handed back with
// that intent signs that account in. No account in the data (cancelled) is an ApiException.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInClient internal constructor(private val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() {
            val token = "local-account:${options.serverClientId}"
            // GoogleSignInAccount's own factory (id, idToken, email, names, photo, expiry, key, scopes)
            val account = GoogleSignInAccount.zaa(
                "local", token, null, null, null, null, null, Long.MAX_VALUE / 1000, "local", emptySet<Scope>()
            )
            return Intent(GoogleSignIn.ACTION_SIGN_IN).putExtra(GoogleSignIn.EXTRA_ACCOUNT, account)
        }

    fun signOut(): Task<Void> = Tasks.forResult(null)
}

object GoogleSignIn {
    internal const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    internal const val EXTRA_ACCOUNT = "googleSignInAccount"

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(options)

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val account = data?.getParcelableExtra<GoogleSignInAccount>(EXTRA_ACCOUNT)
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED)))
        return Tasks.forResult(account)
    }
}
