/*
 * Builds a banner ad view for an activity. On a later main-thread turn, it attaches the banner
 * over the content, centred at the bottom, and starts loading an ad.
 */
package spon.bann

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Puts a sponsor banner ad at the bottom of the screen. It is added once the activity has set its
 * layout, so it lies over the content.
 */
object SponsorBanner {

    // Google's published sample banner unit.
    private const val AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111"

    @JvmStatic
    fun show(activity: Activity) {
        val banner = AdView(activity).apply {
            adUnitId = AD_UNIT_ID
            setAdSize(AdSize.BANNER)
        }
        Handler(Looper.getMainLooper()).post {
            // The activity may finish before the posted block runs; in that case the banner is
            // dropped without being attached or loaded.
            if (activity.isFinishing || activity.isDestroyed) return@post
            activity.addContentView(
                banner,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                )
            )
            // An ad is requested only after the view has been added to the activity.
            banner.loadAd(AdRequest.Builder().build())
        }
    }
}
