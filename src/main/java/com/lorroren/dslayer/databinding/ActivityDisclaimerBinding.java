package com.lorroren.dslayer.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

/**
 * Holds the disclaimer layout root and its toolbar; getRoot() returns the root.
 */
public final class ActivityDisclaimerBinding implements ViewBinding {
  public final LinearLayout root;
  public final MaterialToolbar toolbar;

  public ActivityDisclaimerBinding(LinearLayout root, MaterialToolbar toolbar) {
    this.root = root;
    this.toolbar = toolbar;
  }

  public static ActivityDisclaimerBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_disclaimer, null, false));
  }

  // Looks up every required child view by its id; the first missing one is reported by name.
  public static ActivityDisclaimerBinding bind(View rootView) {
    int id;
    missingId: {
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      return new ActivityDisclaimerBinding((LinearLayout) rootView, toolbar);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
