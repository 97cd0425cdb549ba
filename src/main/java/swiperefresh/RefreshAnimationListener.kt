package swiperefresh

import android.view.animation.Animation

import com.lorroren.dslayer.ui.webview.WebViewActivity

/**
 * The kind decides the behavior. 0 handles the end of one animation, and any other value starts a
 * follow-up animation on z.
 */
class RefreshAnimationListener(
    val layout: RefreshLayout,
    val kind: Int,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        when (kind) {
            // Starts the refresh indicator and reloads the page, or resets the layout.
            0 -> {
                if (layout.c) {
                    layout.E.alpha = 255
                    layout.E.start()
                    // The reload runs only when J is true and b is non-null. The activity must be
                    // a WebViewActivity, or the cast throws ClassCastException.
                    if (layout.J && layout.b != null) {
                        (layout.b!!.activity as WebViewActivity).binding.swipeRefreshLayout
                            .isRefreshing = true
                        (layout.b!!.activity as WebViewActivity).binding.webView
                            .reload()
                    }
                    // Records z's top after the indicator has started.
                    layout.t = layout.z.top
                } else {
                    layout.l()
                }
            }
            // Starts the 150 ms animation on the circle view.
            else -> {
                layout.G = RefreshAnimation(layout, 1)
                layout.G.duration = 150
                // The listener is cleared before restarting, so the follow-up animation ends
                // without a callback.
                val listener = null
                layout.z.animationListener = listener
                layout.z.clearAnimation()
                layout.z.startAnimation(layout.G)
            }
        }
    }
}
