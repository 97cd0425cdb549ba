/*
 * A single listener class whose kind picks the action at animation end. Only kind 11 has an action
 * here; every other kind falls back to the adapter's empty onAnimationEnd.
 */
package app.ui.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import ui.bubble.BubbleSeekBarRunnable

/**
 * An animator listener whose kind picks the action on the animation's end. 11: the seek bar
 * bubble's fade, started by a BubbleSeekBarRunnable, has ended; a faded-out bubble is hidden.
 */
class ActionAnimatorListener(@JvmField val target: Any?, @JvmField val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            11 -> {
                // Kind 11 requires target to be a BubbleSeekBarRunnable, or this cast throws.
                val seekBar = (target as BubbleSeekBarRunnable).seekBar
                if (!seekBar.isShowBubbleOnTouch) {
                    seekBar.hideBubble()
                }
            }
            else -> super.onAnimationEnd(animation)
        }
    }
}
