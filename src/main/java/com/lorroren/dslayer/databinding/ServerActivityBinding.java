package com.lorroren.dslayer.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;

import m2.a;

public final class ServerActivityBinding implements a {
    public final CoordinatorLayout rootView;

    public final MaterialToolbar toolbar;

    /**
     * b returns the CoordinatorLayout root, never the toolbar, which is reached only through its
     * field.
     */
    public ServerActivityBinding(CoordinatorLayout coordinatorLayout, MaterialToolbar materialToolbar) {
        this.rootView = coordinatorLayout;
        this.toolbar = materialToolbar;
    }

    @Override
    public final View b() {
        return this.rootView;
    }
}
