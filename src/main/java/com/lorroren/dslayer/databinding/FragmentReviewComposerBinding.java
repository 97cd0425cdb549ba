/*
 * Holds direct references to the views of the review composer layout, so callers need no repeated
 * id lookups. inflate builds the layout and passes the new root to bind. bind finds each child by
 * id in a fixed order and either returns a binding with all five views or throws. getRoot returns
 * the LinearLayout the layout was inflated into.
 */
package com.lorroren.dslayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lorroren.dslayer.R;

/**
 * The review composer: reviewText is the review text, ratingBar the rating bar and spoilerCheck
 * the spoiler check box; submitButton sends the review and deleteButton deletes it.
 */
public final class FragmentReviewComposerBinding implements ViewBinding {
  public final LinearLayout root;
  public final TextInputEditText reviewText;
  public final AppCompatRatingBar ratingBar;
  public final CheckBox spoilerCheck;
  public final MaterialButton submitButton;
  public final MaterialButton deleteButton;

  public FragmentReviewComposerBinding(LinearLayout root, TextInputEditText reviewText,
      AppCompatRatingBar ratingBar, CheckBox spoilerCheck, MaterialButton submitButton, MaterialButton deleteButton) {
    this.root = root;
    this.reviewText = reviewText;
    this.ratingBar = ratingBar;
    this.spoilerCheck = spoilerCheck;
    this.submitButton = submitButton;
    this.deleteButton = deleteButton;
  }

  public static FragmentReviewComposerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply the layout parameters.
    // Attaching is then done by addView, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_review_composer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every required child view by its id; the first missing one is reported by name.
  public static FragmentReviewComposerBinding bind(View rootView) {
    int id;
    // The labeled block is the single exit for failures: a lookup that comes back null records its
    // id and breaks out to the throw below. So the first missing view in this order is the one
    // reported, and the constructor runs only when all five are found.
    missingId: {
      TextInputEditText reviewText = ViewBindings.findChildViewById(rootView, R.id.review_text);
      if (reviewText == null) {
        id = R.id.review_text;
        break missingId;
      }
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, R.id.rating_bar);
      if (ratingBar == null) {
        id = R.id.rating_bar;
        break missingId;
      }
      CheckBox spoilerCheck = ViewBindings.findChildViewById(rootView, R.id.spoiler_check);
      if (spoilerCheck == null) {
        id = R.id.spoiler_check;
        break missingId;
      }
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_review_button);
      if (submitButton == null) {
        id = R.id.submit_review_button;
        break missingId;
      }
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, R.id.delete_review_button);
      if (deleteButton == null) {
        id = R.id.delete_review_button;
        break missingId;
      }
      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentReviewComposerBinding((LinearLayout) rootView, reviewText, ratingBar,
          spoilerCheck, submitButton, deleteButton);
    }
    // getResourceName gives the full package:type/entry form, so a missing rating bar reads as
    // "Missing required view with ID: <package>:id/rating_bar".
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
