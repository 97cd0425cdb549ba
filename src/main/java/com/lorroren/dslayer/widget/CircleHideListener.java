/*
 * Animation listener that, once its animation ends, asks the given SupportRefreshLayout to scale
 * away the circle at index, passing no listener for that hide.
 */
package com.lorroren.dslayer.widget;

import android.view.animation.Animation;

final class CircleHideListener implements Animation.AnimationListener {
    public final int index;
    public final SupportRefreshLayout layout;

    public CircleHideListener(SupportRefreshLayout layout, int index) {
        this.layout = layout;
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
        this.layout.animateCircleHide(this.index, null);
    }
}
