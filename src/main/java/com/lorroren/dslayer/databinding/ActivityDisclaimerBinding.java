package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;

import m2.a;

/**
 * Holds the disclaimer layout root and its toolbar; b() returns the root.
 */
public final class ActivityDisclaimerBinding implements a {
  public final LinearLayout root;
  public final MaterialToolbar toolbar;

  public ActivityDisclaimerBinding(LinearLayout root, MaterialToolbar toolbar) {
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  public final View b() {
    return root;
  }
}
