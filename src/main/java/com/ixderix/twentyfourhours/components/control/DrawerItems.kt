package com.ixderix.twentyfourhours.components.control

import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixderix.twentyfourhours.findActivity
import com.ixderix.twentyfourhours.viewmodels.preferences.state.PreferencesState

/**
 * A drawer label in the colour of the other drawer items.
 */
@Composable
fun DrawerItemText(text: String) {
    Text(text = text, color = MaterialTheme.colorScheme.onPrimaryContainer)
}

/**
 * Starts Play's in-app review flow, as the log dashboard does after a level-up.
 */
fun requestReview(analytics: FirebaseAnalytics, context: Context) {
    val reviewManager = ReviewManagerFactory.create(context)
    reviewManager.requestReviewFlow().addOnCompleteListener { request ->
        if (request.isSuccessful) {
            analytics.logEvent("in_app_review_shown", null)
            reviewManager.launchReviewFlow(context.findActivity(), request.result)
        }
    }
}

/**
 * The build flavour that picks the premium item's icon; this build has no flavours.
 */
fun PreferencesState.getApplicationFlavour(): String = ""
