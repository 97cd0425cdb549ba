package com.lorroren.dslayer.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class SupportRefreshLayout$8 extends Animation {
    public final SupportRefreshLayout this$0;
    public final int val$index;

    public SupportRefreshLayout$8(SupportRefreshLayout this$0, int i) {
        this.this$0 = this$0;
        this.val$index = i;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // Scales the circle from 0 up to 1 as the animation progresses.
        this.this$0.setCircleScale(interpolatedTime, this.val$index);
    }
}
