package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;

import m2.a;

public final class SettingsActivityBinding implements a {
    public final LinearLayout rootView;

    public final MaterialToolbar toolbar;

    /**
     * b returns the LinearLayout root; the toolbar is reached only through its own field.
     */
    public SettingsActivityBinding(LinearLayout linearLayout, MaterialToolbar materialToolbar) {
        this.rootView = linearLayout;
        this.toolbar = materialToolbar;
    }

    @Override
    public final View b() {
        return this.rootView;
    }
}
