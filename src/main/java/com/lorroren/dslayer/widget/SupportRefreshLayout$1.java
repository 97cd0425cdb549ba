package com.lorroren.dslayer.widget;

import android.view.animation.Animation;

/**
 * Listener attached to the reset animation. When the snap-back ends, it scales the circle away.
 */
final class SupportRefreshLayout$1 implements Animation.AnimationListener {
    public final int index;
    public final SupportRefreshLayout this$0;

    public SupportRefreshLayout$1(SupportRefreshLayout this$0, int index) {
        this.this$0 = this$0;
        this.index = index;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // With a null listener, nothing runs after the scale-down finishes.
        this.this$0.animateCircleHide(this.index, null);
    }
}
