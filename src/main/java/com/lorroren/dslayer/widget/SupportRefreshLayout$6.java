/*
 * Package-private Animation subclass next to SupportRefreshLayout that overrides only
 * applyTransformation, the per-frame step.
 */
package com.lorroren.dslayer.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class SupportRefreshLayout$6 extends Animation {
    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        throw null;
    }
}
