package com.lorroren.dslayer.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * This binding keeps no views, so getRoot always returns null here.
 */
public final class SupportTabBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
