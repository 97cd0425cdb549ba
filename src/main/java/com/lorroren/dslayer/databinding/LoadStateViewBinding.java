package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import m2.a;

public final class LoadStateViewBinding implements a {
    public final Button button;

    public final ProgressBar progressBar;

    public final FrameLayout rootView;

    /**
     * The FrameLayout passed first is what b returns; button and progressBar are exposed only as
     * fields.
     */
    public LoadStateViewBinding(FrameLayout frameLayout, Button button2, ProgressBar progressBar2) {
        this.rootView = frameLayout;
        this.button = button2;
        this.progressBar = progressBar2;
    }

    @Override
    public final View b() {
        return this.rootView;
    }
}
