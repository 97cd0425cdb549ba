/*
 * Binds the profile pager layout. inflate builds the views with no parent and hands them to bind.
 * bind looks up the three children in a fixed order and creates the holder only when all of them
 * are found.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.view.LayoutInflater;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.circularreveal.coordinatorlayout.CircularRevealCoordinatorLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

/**
 * Holds the view pager, tab strip and toolbar under a coordinator root; getRoot() returns that root.
 */
public final class ActivityProfilePagerBinding implements ViewBinding {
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

  /**
   * No parent is given, so the root is not attached anywhere and gets no parent layout params; the
   * caller must attach getRoot() itself.
   */
  public static ActivityProfilePagerBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_profile_pager, null, false));
  }

  // Looks up every required child view by its id; the first missing one is reported by name.
  public static ActivityProfilePagerBinding bind(View rootView) {
    int id;
    // Checks run pager, then tabs, then toolbar. If both the tabs and the toolbar are absent, only
    // the tab layout's name appears in the exception, because the first break ends the block.
    missingId: {
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
      if (viewPager == null) {
        id = R.id.view_pager;
        break missingId;
      }
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
      if (tabLayout == null) {
        id = R.id.tab_layout;
        break missingId;
      }
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      // The cast throws ClassCastException if the layout root is not a
      // CircularRevealCoordinatorLayout.
      return new ActivityProfilePagerBinding((CircularRevealCoordinatorLayout) rootView, viewPager, tabLayout, toolbar);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
