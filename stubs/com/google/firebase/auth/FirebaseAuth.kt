// Stand-in for Firebase Auth (not served by the registry, and the sign-in service is not rebuilt):
// signing in with a credential signs in a local account derived from its token, until signOut.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseUser internal constructor(val uid: String)

class AuthResult internal constructor(val user: FirebaseUser?)

open class AuthCredential internal constructor(internal val idToken: String)

object GoogleAuthProvider {
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        AuthCredential(requireNotNull(idToken ?: accessToken) { "a token is needed" })
}

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val user = FirebaseUser(UUID.nameUUIDFromBytes(credential.idToken.toByteArray()).toString())
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()
        @JvmStatic fun getInstance(): FirebaseAuth = instance
    }
}
