/*
 * Binds the overview section's root and its overview text view. It works only from an existing
 * view through bind, since no inflate is offered, and bind throws naming the overview_text id when
 * that child is absent.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorroren.dslayer.R;

/**
 * The series overview section, included in the series detail layout; getRoot() returns its root.
 */
public final class SectionOverviewBinding implements ViewBinding {
  public final LinearLayout root;
  public final TextView overviewText;

  public SectionOverviewBinding(LinearLayout root, TextView overviewText) {
    this.root = root;
    this.overviewText = overviewText;
  }

  // Looks up every required child view by its id; the first missing one is reported by name.
  public static SectionOverviewBinding bind(View rootView) {
    int id;
    missingId: {
      TextView overviewText = ViewBindings.findChildViewById(rootView, R.id.overview_text);
      if (overviewText == null) {
        id = R.id.overview_text;
        break missingId;
      }
      // The view passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new SectionOverviewBinding((LinearLayout) rootView, overviewText);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
