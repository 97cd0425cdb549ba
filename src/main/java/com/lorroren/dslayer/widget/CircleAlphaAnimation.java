/*
 * Each time the animation advances, this class writes an interpolated alpha into the progress
 * settings of one of a SupportRefreshLayout's progress drawables, chosen by index.
 */
package com.lorroren.dslayer.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Fades a spinner's alpha linearly from startAlpha to endAlpha.
 */
final class CircleAlphaAnimation extends Animation {
    public final int endAlpha;
    public final int index;
    public final int startAlpha;
    public final SupportRefreshLayout layout;

    public CircleAlphaAnimation(SupportRefreshLayout layout, int index, int startAlpha, int endAlpha) {
        this.layout = layout;
        this.index = index;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // The alpha moves linearly and the int cast truncates, e.g. startAlpha 76, endAlpha 255 at
        // time 0.5 gives 76 + 179 * 0.5 = 165.5, stored as 165.
        this.layout.progressDrawables[this.index].progressSettings.alpha = (int) (((float) this.startAlpha) + ((float) (this.endAlpha - this.startAlpha) * interpolatedTime));
    }
}
