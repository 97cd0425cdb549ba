package com.lorroren.dslayer.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Fades a spinner's alpha linearly. The fields named offset hold alpha values.
 */
final class SupportRefreshLayout$10 extends Animation {
    public final int val$endOffset;
    public final int val$index;
    public final int val$startOffset;
    public final SupportRefreshLayout this$0;

    public SupportRefreshLayout$10(SupportRefreshLayout this$0, int i, int i2, int i3) {
        this.this$0 = this$0;
        this.val$index = i;
        this.val$startOffset = i2;
        this.val$endOffset = i3;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: from 255 to 76 at t=0.5 gives 255 + (-179×0.5) = 165.5, stored as 165.
        this.this$0.progressDrawables[this.val$index].progressSettings.alpha = (int) (((float) this.val$startOffset) + ((float) (this.val$endOffset - this.val$startOffset) * interpolatedTime));
    }
}
