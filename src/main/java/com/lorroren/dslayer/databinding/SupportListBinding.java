package com.lorroren.dslayer.databinding;

import android.view.View;

import m2.a;

/**
 * This binding keeps no views, so b always returns null here.
 */
public final class SupportListBinding implements a {
    @Override
    public final View b() {
        return null;
    }
}
