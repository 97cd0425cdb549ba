package com.lorroren.dslayer.databinding;

import android.view.View;
import android.view.LayoutInflater;

import com.google.android.material.circularreveal.coordinatorlayout.CircularRevealCoordinatorLayout;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

/**
 * Holds the filter screen root and its search input; getRoot() returns the coordinator root.
 */
public final class ActivityFilterBinding implements ViewBinding {
  public final CircularRevealCoordinatorLayout root;
  public final TextInputEditText searchInput;

  public ActivityFilterBinding(CircularRevealCoordinatorLayout root,
      TextInputEditText searchInput) {
    this.root = root;
    this.searchInput = searchInput;
  }

  public static ActivityFilterBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_filter, null, false));
  }

  // Looks up every required child view by its id; the first missing one is reported by name.
  public static ActivityFilterBinding bind(View rootView) {
    int id;
    missingId: {
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, R.id.search_input);
      if (searchInput == null) {
        id = R.id.search_input;
        break missingId;
      }
      return new ActivityFilterBinding((CircularRevealCoordinatorLayout) rootView, searchInput);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
