package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

public final class LoadStateViewBinding implements ViewBinding {
    public final Button loadStateRetry;

    public final ProgressBar progressBar;

    public final FrameLayout rootView;

    /**
     * The FrameLayout passed first is what getRoot returns; loadStateRetry and progressBar are exposed only as
     * fields.
     */
    public LoadStateViewBinding(FrameLayout rootView, Button loadStateRetry, ProgressBar progressBar) {
        this.rootView = rootView;
        this.loadStateRetry = loadStateRetry;
        this.progressBar = progressBar;
    }


    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
