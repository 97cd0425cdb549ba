/*
 * Shrinks one circle of a SupportRefreshLayout by passing the layout a scale that falls as the
 * animation's time rises.
 */
package com.lorroren.dslayer.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CircleScaleDownAnimation extends Animation {
    public final SupportRefreshLayout layout;
    public final int index;

    /**
     * index tells setCircleScale which of the layout's circles to scale.
     */
    public CircleScaleDownAnimation(SupportRefreshLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // Scales the circle from 1 down to 0, the reverse of CircleScaleUpAnimation.
        this.layout.setCircleScale(1.0f - interpolatedTime, this.index);
    }
}
