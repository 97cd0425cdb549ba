/*
 * Plain holder of a refresh layout's fields, which other code reads and writes directly through
 * the JvmField properties; reset returns them to idle.
 */
package swiperefresh

import android.content.Context
import android.view.View
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

/**
 * A pull-to-refresh layout's state (SwipeRefreshLayout keeps its own package-private), under the
 * names the animation listener reads: the spinner (progress), whether to tell the listener
 * (notify), the circle's top offset, the circle and its scale-down animation, and reset().
 */
class RefreshLayout(context: Context) {
    @JvmField
    var refreshing: Boolean = false

    @JvmField
    val progress = CircularProgressDrawable(context)

    @JvmField
    var notify: Boolean = false

    @JvmField
    var listener: RefreshListener? = null

    @JvmField
    var currentTargetOffsetTop: Int = 0

    @JvmField
    val circleView = CircleView(context)

    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var scaleDownAnimation: RefreshAnimation

    /** Back to the idle state: the circle hidden and unscaled at its start, the spinner stopped. */
    fun reset() {
        // The animation is cleared first so that a running scale-down, which writes the scale
        // itself, cannot overwrite the reset to 1.
        circleView.clearAnimation()
        progress.stop()
        circleView.visibility = View.GONE
        circleView.scaleX = 1f
        circleView.scaleY = 1f
        refreshing = false
        currentTargetOffsetTop = circleView.top
    }
}
