// Stand-in for Google Sign-In (play-services-auth; the sign-in service is not rebuilt): the sign-in
// intent carries one local account, whose ID token is made from the requested client id; the
// result data handed back with that intent signs that account in. No data (cancelled) is an error.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInAccount internal constructor(val idToken: String?)

class GoogleSignInOptions private constructor(internal val serverClientId: String?) {
    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId
        fun requestIdToken(serverClientId: String): Builder = apply { this.serverClientId = serverClientId }
        fun build(): GoogleSignInOptions = GoogleSignInOptions(serverClientId)
    }

    companion object {
        @JvmField val DEFAULT_SIGN_IN = GoogleSignInOptions(null)
    }
}

class GoogleSignInClient internal constructor(private val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent(GoogleSignIn.ACTION_SIGN_IN)
            .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "local-account:${options.serverClientId}")

    fun signOut(): Task<Void> = Tasks.forResult(null)
}

object GoogleSignIn {
    const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    internal const val EXTRA_ID_TOKEN = "idToken"

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val token = data?.getStringExtra(EXTRA_ID_TOKEN)
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED)))
        return Tasks.forResult(GoogleSignInAccount(token))
    }
}
