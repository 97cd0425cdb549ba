/*
 * Shrinks the layout's circle linearly with interpolated time: scale is 1 − t on both axes, so t
 * 0.25 gives 0.75 and t 1 gives 0.
 */
package swiperefresh

import android.view.animation.Animation
import android.view.animation.Transformation

/** An animation of the refresh layout's circle; kind 1 scales it down to nothing. */
class RefreshAnimation(@JvmField val layout: RefreshLayout, @JvmField val kind: Int) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val scale = 1f - interpolatedTime
        layout.circleView.scaleX = scale
        layout.circleView.scaleY = scale
    }
}
