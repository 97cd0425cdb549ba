/*
 * Binds the loading button layout: inflate builds it, and bind collects the flipper and the label
 * as fields. bind fails on the first missing child, so a caller never gets a binding with a null
 * view.
 */
package com.lorroren.dslayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorroren.dslayer.R;

/**
 * The loading button: a flipper whose first child is the label and whose second is a spinner.
 */
public final class WidgetLoadingButtonBinding implements ViewBinding {
  public final FrameLayout root;
  public final ViewFlipper widgetFlipper;
  public final TextView widgetLabel;

  public WidgetLoadingButtonBinding(FrameLayout root, ViewFlipper widgetFlipper,
      TextView widgetLabel) {
    this.root = root;
    this.widgetFlipper = widgetFlipper;
    this.widgetLabel = widgetLabel;
  }

  public static WidgetLoadingButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached so the parent's layout parameters still apply. With
    // attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.widget_loading_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every required child view by its id; the first missing one is reported by name.
  public static WidgetLoadingButtonBinding bind(View rootView) {
    int id;
    // The lookups run flipper then label, so when both are missing the error names widget_flipper.
    missingId: {
      ViewFlipper widgetFlipper = ViewBindings.findChildViewById(rootView, R.id.widget_flipper);
      if (widgetFlipper == null) {
        id = R.id.widget_flipper;
        break missingId;
      }
      TextView widgetLabel = ViewBindings.findChildViewById(rootView, R.id.widget_label);
      if (widgetLabel == null) {
        id = R.id.widget_label;
        break missingId;
      }
      // The layout's root must be a FrameLayout for this cast to hold.
      return new WidgetLoadingButtonBinding((FrameLayout) rootView, widgetFlipper, widgetLabel);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
