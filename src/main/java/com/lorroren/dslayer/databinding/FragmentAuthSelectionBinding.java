package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

import m2.a;

public final class FragmentAuthSelectionBinding implements a {
    public final FloatingActionButton fab;

    public final ProgressLayout progressLayout;

    public final ProgressLayout rootView;

    public final TextView textView;

    /**
     * Both ProgressLayout arguments share a type. The first is rootView, which b returns, and the
     * last is progressLayout, so a swapped call compiles silently.
     */
    public FragmentAuthSelectionBinding(
        ProgressLayout progressLayout,
        TextView textView,
        FloatingActionButton floatingActionButton,
        ProgressLayout progressLayout2
    ) {
        this.rootView = progressLayout;
        this.textView = textView;
        this.fab = floatingActionButton;
        this.progressLayout = progressLayout2;
    }

    @Override
    public final View b() {
        return this.rootView;
    }
}
