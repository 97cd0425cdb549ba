/*
 * Grows one circle of a SupportRefreshLayout by passing the animation's interpolated time to the
 * layout as its scale.
 */
package com.lorroren.dslayer.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CircleScaleUpAnimation extends Animation {
    public final SupportRefreshLayout layout;
    public final int index;

    public CircleScaleUpAnimation(SupportRefreshLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // The scale runs from 0 to 1, e.g. time 0.25 passes a scale of 0.25.
        this.layout.setCircleScale(interpolatedTime, this.index);
    }
}
