// Stand-in for the interstitial ad of the Google Mobile Ads SDK (play-services-ads: InterstitialAd,
// InterstitialAdLoadCallback), which no registry serves. Only what the app calls. There is no ad
// network here: a load never fills, and its callback hears so.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAd {

    abstract fun show(activity: Activity)

    companion object {
        /** No fill: [callback] is told the load failed. */
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            // This runs before load returns, while the SDK calls back later and asynchronously; 3
            // is the SDK's no-fill error code.
            callback.onAdFailedToLoad(LoadAdError(3, "No fill."))
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
