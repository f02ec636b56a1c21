// Stand-in for Firebase Analytics (the served artifact is an empty shell): events go to the log.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "event $name ${params ?: ""}")
    }

    companion object {
        internal val instance = FirebaseAnalytics()
    }
}
