// Stand-in for com.google.android.gms.ads.LoadAdError of the Google Mobile Ads SDK
// (play-services-ads), which no registry serves: why an ad did not load.
package com.google.android.gms.ads

class LoadAdError(val code: Int, val message: String)
