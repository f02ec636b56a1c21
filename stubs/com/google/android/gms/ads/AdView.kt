// Stand-in for Google Mobile Ads' banner view (no ad service): an empty view, loadAd fills nothing.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    private var adSize: AdSize? = null

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun loadAd(request: AdRequest) {}
}
