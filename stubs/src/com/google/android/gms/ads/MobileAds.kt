// Stand-in for com.google.android.gms.ads.MobileAds of the Google Mobile Ads SDK
// (play-services-ads), which no registry serves. Only the member the app calls.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {

    /** Initialises the ads SDK: here there is none, so nothing happens. */
    @JvmStatic
    fun initialize(context: Context) {
    }
}
