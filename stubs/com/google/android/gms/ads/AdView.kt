// Stand-in for Google Mobile Ads' banner view (the ad service is not rebuilt): the banner stays
// an empty view, loadAd fills nothing.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdSize private constructor() {
    companion object {
        @JvmField val BANNER = AdSize()
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""

    fun setAdSize(size: AdSize) {}

    fun loadAd(request: AdRequest) {}
}
