// Stand-in for the banner view of the Google Mobile Ads SDK (play-services-ads: AdView, AdSize,
// AdRequest), which no registry serves. Only what the app calls. There is no ad network here: a
// load never fills, so the banner stays empty.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    var adSize: AdSize? = null
        private set

    fun setAdSize(size: AdSize) {
        // The size can be set again here, while the SDK throws IllegalStateException once a size
        // is already set.
        adSize = size
    }

    /** No fill: nothing is shown. */
    fun loadAd(request: AdRequest) {
    }
}
