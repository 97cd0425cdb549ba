package com.lorroren.dslayer.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class SupportRefreshLayout$9 extends Animation {
    public final SupportRefreshLayout this$0;
    public final int val$index;

    public SupportRefreshLayout$9(SupportRefreshLayout this$0, int i) {
        this.this$0 = this$0;
        this.val$index = i;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // Scales the circle from 1 down to 0, the reverse of SupportRefreshLayout$8.
        this.this$0.setCircleScale(1.0f - interpolatedTime, this.val$index);
    }
}
