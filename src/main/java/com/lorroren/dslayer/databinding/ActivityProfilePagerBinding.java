package com.lorroren.dslayer.databinding;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.circularreveal.coordinatorlayout.CircularRevealCoordinatorLayout;
import com.google.android.material.tabs.TabLayout;

import m2.a;

/**
 * Holds the view pager, tab strip and toolbar under a coordinator root; b() returns that root.
 */
public final class ActivityProfilePagerBinding implements a {
  public final CircularRevealCoordinatorLayout root;
  public final ViewPager viewPager;
  public final TabLayout tabLayout;
  public final MaterialToolbar toolbar;

  public ActivityProfilePagerBinding(CircularRevealCoordinatorLayout root, ViewPager viewPager,
      TabLayout tabLayout, MaterialToolbar toolbar) {
    this.root = root;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  public final View b() {
    return root;
  }
}
