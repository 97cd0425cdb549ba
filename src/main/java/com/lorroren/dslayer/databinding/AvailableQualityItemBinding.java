package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import io.wax911.support.custom.widget.SingleLineTextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AvailableQualityItemBinding implements ViewBinding {
  public final LinearLayout root;
  public final ImageButton sizeButton;
  public final ProgressBar progress;
  public final SingleLineTextView labelText;
  public final SingleLineTextView qualitySize;
  public final ImageButton pauseButton;
  public final ImageButton cancelButton;

  public AvailableQualityItemBinding(LinearLayout root, ImageButton selectButton,
      ProgressBar progressBar, SingleLineTextView labelText, SingleLineTextView sizeText,
      ImageButton pauseButton, ImageButton cancelButton) {
    this.root = root;
    this.sizeButton = selectButton;
    this.progress = progressBar;
    this.labelText = labelText;
    this.qualitySize = sizeText;
    this.pauseButton = pauseButton;
    this.cancelButton = cancelButton;
  }

  // Looks up every required child view; the first missing one is reported by its resource name.
  public static AvailableQualityItemBinding bind(View rootView) {
    int id;
    missingId: {
      // Checks run in this order and stop at the first null, so only that view's id is reported
      // even if several are missing.
      ImageButton selectButton = (ImageButton) ViewBindings.findChildViewById(rootView, 2131362057);
      if (selectButton == null) {
        id = 2131362057;
        break missingId;
      }
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131362347);
      if (progressBar == null) {
        id = 2131362347;
        break missingId;
      }
      SingleLineTextView labelText = (SingleLineTextView) ViewBindings.findChildViewById(rootView, 2131362353);
      if (labelText == null) {
        id = 2131362353;
        break missingId;
      }
      SingleLineTextView sizeText = (SingleLineTextView) ViewBindings.findChildViewById(rootView, 2131362354);
      if (sizeText == null) {
        id = 2131362354;
        break missingId;
      }
      ImageButton pauseButton = (ImageButton) ViewBindings.findChildViewById(rootView, 2131362440);
      if (pauseButton == null) {
        id = 2131362440;
        break missingId;
      }
      ImageButton cancelButton = (ImageButton) ViewBindings.findChildViewById(rootView, 2131362575);
      if (cancelButton == null) {
        id = 2131362575;
        break missingId;
      }
      // The root itself is not looked up; it must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new AvailableQualityItemBinding((LinearLayout) rootView, selectButton, progressBar,
          labelText, sizeText, pauseButton, cancelButton);
    }
    // Reached only through a break with id set; a successful bind returns before this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  @Override
  public final View getRoot() {
    return root;
  }
}
