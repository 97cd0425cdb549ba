/*
 * When an animation ends, clears the owner's third slot only if the ending animator is still the
 * one stored there. The identity check leaves alone any newer animator put in its place.
 */
package app.ui.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.support.NetworkTaskHelper

/**
 * The animator listener that kind picks. 6: a state list animator's: when the running animator
 * (the owner's third) ends, it is no longer running.
 */
class ListenerAdapter(@JvmField val owner: Any?, @JvmField val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val helper = owner as NetworkTaskHelper
        if (helper.third === animation) {
            helper.third = null
        }
    }
}
