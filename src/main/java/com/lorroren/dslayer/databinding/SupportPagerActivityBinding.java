package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import m2.a;

public final class SupportPagerActivityBinding implements a {
    public final LinearLayout rootView;

    public final MaterialToolbar toolbar;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    /**
     * The argument order is root, pager, tabs, toolbar, unlike the field order. Each type differs,
     * so a misordered call fails to compile.
     */
    public SupportPagerActivityBinding(
        LinearLayout linearLayout,
        ViewPager viewPager2,
        TabLayout tabLayout2,
        MaterialToolbar materialToolbar
    ) {
        this.rootView = linearLayout;
        this.viewPager = viewPager2;
        this.tabLayout = tabLayout2;
        this.toolbar = materialToolbar;
    }

    @Override
    public final View b() {
        return this.rootView;
    }
}
