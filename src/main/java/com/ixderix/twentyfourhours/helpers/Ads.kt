/*
 * Loads and shows an interstitial ad kept in one shared companion field. loadInterstitial fills
 * that field asynchronously on success and clears it on failure. showInterstitial displays the ad
 * only when one is loaded and an activity is reachable from the context. After dismissal the field
 * is cleared and a new load starts before the caller's callback runs.
 */
package com.ixderix.twentyfourhours.helpers

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class Ads {

    companion object {
        // Interstitial object generates an ad to be consumed, it needs to be reloaded after consumption
        private var mInterstitialAd: InterstitialAd? = null
        fun loadInterstitial(context: Context) {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Clearing the field here makes showInterstitial skip showing until a later
                    // load succeeds.
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                }
            })
        }

        // Show an interstitial if one is loaded and the context belongs to an activity
        fun showInterstitial(context: Context, onAdDismissed: () -> Unit) {
            val activity = findActivity(context)
            if (mInterstitialAd != null && activity != null) {
                mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        mInterstitialAd = null
                    }
                    override fun onAdDismissedFullScreenContent() {
                        // onAdDismissed is called only here, so the caller's callback never runs
                        // when nothing is shown or showing fails.
                        mInterstitialAd = null
                        loadInterstitial(context)
                        onAdDismissed()
                    }
                }

                mInterstitialAd?.show(activity)
            }
        }

        /**
         * Unwraps ContextWrapper layers recursively and gives null once a context is neither an
         * activity nor a wrapper.
         */
        private fun findActivity(context: Context): Activity? {
            return when (context) {
                is Activity -> context
                is ContextWrapper -> findActivity(context.baseContext)
                else -> null
            }
        }
    }
}
