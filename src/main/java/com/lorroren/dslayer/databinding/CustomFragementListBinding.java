package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.lorroren.dslayer.widget.SupportRefreshLayout;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

public final class CustomFragementListBinding implements ViewBinding {
    public final FrameLayout frameLayout;
    public final ProgressLayout progressLayout;
    public final ProgressLayout rootView;
    public final SupportRefreshLayout supportRefreshLayout;
    /**
     * There are two ProgressLayout arguments. The first becomes rootView and is what getRoot returns;
     * the third becomes progressLayout. Swapping them still compiles, so keep this order.
     */
    public CustomFragementListBinding(
            ProgressLayout rootView,
            FrameLayout frameLayout,
            ProgressLayout progressLayout,
            SupportRefreshLayout supportRefreshLayout) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.progressLayout = progressLayout;
        this.supportRefreshLayout = supportRefreshLayout;
    }

    // Looks up every required child view by its id; the first missing one is reported by name.
    public static CustomFragementListBinding bind(View rootView) {
        int id;
        missingId: {
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.frame_layout);
            if (frameLayout == null) {
                id = R.id.frame_layout;
                break missingId;
            }
            // The root view carries this id itself, so it needs no lookup.
            ProgressLayout progressLayout = (ProgressLayout) rootView;
            SupportRefreshLayout supportRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.support_refresh_layout);
            if (supportRefreshLayout == null) {
                id = R.id.support_refresh_layout;
                break missingId;
            }
            return new CustomFragementListBinding((ProgressLayout) rootView, frameLayout, progressLayout, supportRefreshLayout);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
