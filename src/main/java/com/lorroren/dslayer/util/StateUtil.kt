package com.lorroren.dslayer.util

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Holds the interstitial ad shown when an episode opens; one is loaded ahead while none is held. */
object StateUtil {

    // Google's published sample interstitial unit.
    private const val AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712"

    val instance: StateUtil get() = this

    var interstitialAd: InterstitialAd? = null

    /** Loads an ad into [interstitialAd]; nothing without a context. */
    fun loadAd(context: Context?) {
        context ?: return
        InterstitialAd.load(context, AD_UNIT_ID, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                this@StateUtil.interstitialAd = interstitialAd
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                this@StateUtil.interstitialAd = null
            }
        })
    }
}
