/*
 * Binds the about layout's root and its six required children in one step. bind looks up each id
 * among the root's descendants and throws a NullPointerException naming the first id it cannot
 * find. inflate inflates the layout without a parent and then binds it. Callers keep the binding
 * and reach the views through its final fields.
 */
package com.lorroren.dslayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorroren.dslayer.R;

/**
 * The about screen: toolbar, version line and four link rows; getRoot() returns the root.
 */
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * The view that was passed to bind, cast to LinearLayout.
   */
  public final LinearLayout root;
  public final MaterialToolbar toolbar;
  public final TextView versionText;
  public final TextView firstLink;
  public final TextView secondLink;
  public final TextView thirdLink;
  public final TextView fourthLink;

  public ActivityAboutBinding(LinearLayout root, MaterialToolbar toolbar, TextView versionText,
      TextView firstLink, TextView secondLink, TextView thirdLink, TextView fourthLink) {
    this.root = root;
    this.toolbar = toolbar;
    this.versionText = versionText;
    this.firstLink = firstLink;
    this.secondLink = secondLink;
    this.thirdLink = thirdLink;
    this.fourthLink = fourthLink;
  }

  public static ActivityAboutBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so the returned root is not attached to anything until the caller
    // adds it.
    return bind(inflater.inflate(R.layout.activity_about, null, false));
  }

  // Looks up every required child view by its id; the first missing one is reported by name.
  public static ActivityAboutBinding bind(View rootView) {
    int id;
    // A labeled block: each failed lookup records its id and breaks out to the error code below,
    // so the constructor is never reached.
    missingId: {
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      TextView versionText = ViewBindings.findChildViewById(rootView, R.id.version_text);
      if (versionText == null) {
        id = R.id.version_text;
        break missingId;
      }
      TextView firstLink = ViewBindings.findChildViewById(rootView, R.id.first_link);
      if (firstLink == null) {
        id = R.id.first_link;
        break missingId;
      }
      TextView secondLink = ViewBindings.findChildViewById(rootView, R.id.second_link);
      if (secondLink == null) {
        id = R.id.second_link;
        break missingId;
      }
      TextView thirdLink = ViewBindings.findChildViewById(rootView, R.id.third_link);
      if (thirdLink == null) {
        id = R.id.third_link;
        break missingId;
      }
      TextView fourthLink = ViewBindings.findChildViewById(rootView, R.id.fourth_link);
      if (fourthLink == null) {
        id = R.id.fourth_link;
        break missingId;
      }
      // Reached only when every lookup has succeeded; the cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityAboutBinding((LinearLayout) rootView, toolbar, versionText, firstLink,
          secondLink, thirdLink, fourthLink);
    }
    // getResourceName returns the full package:type/entry name, which goes into the message.
    String missingName = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a layout that does not match this class fails at once instead of
    // when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
