package com.lorroren.dslayer.databinding;

import android.view.View;

import com.google.android.material.circularreveal.coordinatorlayout.CircularRevealCoordinatorLayout;
import com.google.android.material.textfield.TextInputEditText;

import m2.a;

/**
 * Holds the filter screen root and its search input; b() returns the coordinator root.
 */
public final class ActivityFilterBinding implements a {
  public final CircularRevealCoordinatorLayout root;
  public final TextInputEditText searchInput;

  public ActivityFilterBinding(CircularRevealCoordinatorLayout root,
      TextInputEditText searchInput) {
    this.root = root;
    this.searchInput = searchInput;
  }

  @Override
  public final View b() {
    return root;
  }
}
