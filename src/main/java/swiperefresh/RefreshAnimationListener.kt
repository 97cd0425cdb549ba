package swiperefresh

import android.view.animation.Animation

import com.lorroren.dslayer.ui.webview.WebViewActivity

/**
 * The kind decides the behavior. 0 handles the end of one animation, and any other value starts a
 * follow-up animation on circleView.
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
                if (layout.refreshing) {
                    layout.progress.alpha = 255
                    layout.progress.start()
                    // The reload runs only when notify is true and listener is non-null. The activity must be
                    // a WebViewActivity, or the cast throws ClassCastException.
                    if (layout.notify && layout.listener != null) {
                        (layout.listener!!.activity as WebViewActivity).binding.swipeRefreshLayout
                            .isRefreshing = true
                        (layout.listener!!.activity as WebViewActivity).binding.webView
                            .reload()
                    }
                    // Records circleView's top after the indicator has started.
                    layout.currentTargetOffsetTop = layout.circleView.top
                } else {
                    layout.reset()
                }
            }
            // Starts the 150 ms animation on the circle view.
            else -> {
                layout.scaleDownAnimation = RefreshAnimation(layout, 1)
                layout.scaleDownAnimation.duration = 150
                // The listener is cleared before restarting, so the follow-up animation ends
                // without a callback.
                layout.circleView.animationListener = null
                layout.circleView.clearAnimation()
                layout.circleView.startAnimation(layout.scaleDownAnimation)
            }
        }
    }
}
