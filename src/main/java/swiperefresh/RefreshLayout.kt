package swiperefresh

import android.content.Context
import android.view.View
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

/**
 * A pull-to-refresh layout's state (SwipeRefreshLayout keeps its own package-private), under the
 * names the merged animation listener reads: c refreshing, E the spinner, J whether to tell the
 * listener b, t the circle's top offset, z the circle, G its scale-down animation, l() reset.
 */
class RefreshLayout(context: Context) {
    @JvmField
    var c: Boolean = false

    @JvmField
    val E = CircularProgressDrawable(context)

    @JvmField
    var J: Boolean = false

    @JvmField
    var b: RefreshListener? = null

    @JvmField
    var t: Int = 0

    @JvmField
    val z = CircleView(context)

    lateinit var G: RefreshAnimation

    /** Back to the idle state: the circle hidden and unscaled at its start, the spinner stopped. */
    fun l() {
        z.clearAnimation()
        E.stop()
        z.visibility = View.GONE
        z.scaleX = 1f
        z.scaleY = 1f
        c = false
        t = z.top
    }
}
