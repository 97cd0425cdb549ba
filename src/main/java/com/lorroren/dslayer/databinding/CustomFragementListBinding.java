package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.lorroren.dslayer.widget.SupportRefreshLayout;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

import m2.a;

public final class CustomFragementListBinding implements a {
    public final FrameLayout frameLayout;
    public final ProgressLayout progressLayout;
    public final ProgressLayout rootView;
    public final SupportRefreshLayout refreshLayout;
    /**
     * There are two ProgressLayout arguments. The first becomes rootView and is what b returns;
     * the third becomes progressLayout. Swapping them still compiles, so keep this order.
     */
    public CustomFragementListBinding(
            ProgressLayout progressLayout,
            FrameLayout frameLayout,
            ProgressLayout progressLayout2,
            SupportRefreshLayout supportRefreshLayout) {
        this.rootView = progressLayout;
        this.frameLayout = frameLayout;
        this.progressLayout = progressLayout2;
        this.refreshLayout = supportRefreshLayout;
    }

    @Override
    public final View b() {
        return this.rootView;
    }
}
