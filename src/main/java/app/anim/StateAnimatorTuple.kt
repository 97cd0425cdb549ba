package app.anim

import android.animation.ValueAnimator

/** A view state set and the animator that runs when a view enters it. */
class StateAnimatorTuple(@JvmField val specs: IntArray, @JvmField val animator: ValueAnimator)
