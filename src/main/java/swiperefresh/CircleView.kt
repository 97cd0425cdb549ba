/*
 * An ImageView that forwards its own animation start and end to an optional listener. It calls the
 * listener after the framework's handling and passes the view's current animation.
 */
package swiperefresh

import android.content.Context
import android.view.animation.Animation
import android.widget.ImageView

/** The refresh layout's circle, which tells animationListener when its animations start and end. */
class CircleView(context: Context) : ImageView(context) {
    var animationListener: Animation.AnimationListener? = null

    override fun onAnimationStart() {
        super.onAnimationStart()
        animationListener?.onAnimationStart(animation)
    }

    override fun onAnimationEnd() {
        super.onAnimationEnd()
        animationListener?.onAnimationEnd(animation)
    }
}
