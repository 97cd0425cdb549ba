/*
 * Inflates the base activity layout and keeps its LinearLayout root and toolbar. There is no bind
 * method, so inflate performs the child lookups itself and throws naming the first missing id.
 */
package com.lorroren.dslayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import com.lorroren.dslayer.R;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class BaseActivityBinding implements ViewBinding {
  public final LinearLayout root;
  public final MaterialToolbar toolbar;

  public BaseActivityBinding(LinearLayout root, MaterialToolbar toolbar) {
    this.root = root;
    this.toolbar = toolbar;
  }

  // Inflates the layout without a parent and checks that its required child views exist.
  public static BaseActivityBinding inflate(LayoutInflater inflater) {
    // A null parent means the root is not attached and gets no parent layout params, so the caller
    // must attach getRoot itself.
    View root = inflater.inflate(R.layout.base_activity, null, false);
    int id;
    missingId: {
      // The fragment container must be present for inflate to succeed, but it is not stored; only
      // root and toolbar reach the holder.
      FragmentContainerView container = (FragmentContainerView) ViewBindings.findChildViewById(root, R.id.fragment_container);
      if (container == null) {
        id = R.id.fragment_container;
        break missingId;
      }
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new BaseActivityBinding((LinearLayout) root, toolbar);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
