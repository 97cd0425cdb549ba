/*
 * Binds a quality item row that the caller inflated, because only bind is offered. bind looks up
 * six children in order: select, progress, label, size, pause and cancel. It throws naming the
 * first one missing; otherwise it stores them with the LinearLayout root.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lorroren.dslayer.R;
import io.wax911.support.custom.widget.SingleLineTextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AvailableQualityItemBinding implements ViewBinding {
  public final LinearLayout root;
  /**
   * Filled from the view with id select_button.
   */
  public final ImageButton sizeButton;
  /**
   * Filled from the view with id progress_bar.
   */
  public final ProgressBar progress;
  public final SingleLineTextView labelText;
  /**
   * Filled from the view with id size_text, while labelText comes from label_text.
   */
  public final SingleLineTextView qualitySize;
  public final ImageButton pauseButton;
  public final ImageButton cancelButton;

  public AvailableQualityItemBinding(LinearLayout root, ImageButton sizeButton,
      ProgressBar progress, SingleLineTextView labelText, SingleLineTextView qualitySize,
      ImageButton pauseButton, ImageButton cancelButton) {
    this.root = root;
    this.sizeButton = sizeButton;
    this.progress = progress;
    this.labelText = labelText;
    this.qualitySize = qualitySize;
    this.pauseButton = pauseButton;
    this.cancelButton = cancelButton;
  }

  // Looks up every required child view; the first missing one is reported by its resource name.
  public static AvailableQualityItemBinding bind(View rootView) {
    int id;
    missingId: {
      // A view of another class under this id fails the explicit cast with ClassCastException.
      ImageButton selectButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.select_button);
      if (selectButton == null) {
        id = R.id.select_button;
        break missingId;
      }
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        id = R.id.progress_bar;
        break missingId;
      }
      SingleLineTextView labelText = (SingleLineTextView) ViewBindings.findChildViewById(rootView, R.id.label_text);
      if (labelText == null) {
        id = R.id.label_text;
        break missingId;
      }
      SingleLineTextView sizeText = (SingleLineTextView) ViewBindings.findChildViewById(rootView, R.id.size_text);
      if (sizeText == null) {
        id = R.id.size_text;
        break missingId;
      }
      ImageButton pauseButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.pause_button);
      if (pauseButton == null) {
        id = R.id.pause_button;
        break missingId;
      }
      ImageButton cancelButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.cancel_button);
      if (cancelButton == null) {
        id = R.id.cancel_button;
        break missingId;
      }
      // Arguments follow the constructor order, so selectButton goes into sizeButton and sizeText
      // into qualitySize.
      return new AvailableQualityItemBinding((LinearLayout) rootView, selectButton, progressBar,
          labelText, sizeText, pauseButton, cancelButton);
    }
    // missingId is a String local, separate from the block label. For example, a missing
    // pause_button gives a message ending in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  @Override
  public final View getRoot() {
    return root;
  }
}
