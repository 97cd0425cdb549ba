/*
 * Binds a server list row that the caller inflated, because only bind is offered. bind finds the
 * connect button, name text and flag icon in that order and throws naming the first missing id.
 * Otherwise it wraps them with the RelativeLayout root.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

/**
 * All four fields are final and set once by the constructor.
 */
public final class AdapterServerItemBinding implements ViewBinding {
  public final RelativeLayout root;
  public final MaterialButton connectButton;
  public final TextView nameText;
  public final ImageView flagIcon;

  public AdapterServerItemBinding(RelativeLayout root, MaterialButton connectButton,
      TextView nameText, ImageView flagIcon) {
    this.root = root;
    this.connectButton = connectButton;
    this.nameText = nameText;
    this.flagIcon = flagIcon;
  }

  // Looks up every required child view by its id; the first missing one is reported by name.
  public static AdapterServerItemBinding bind(View rootView) {
    int id;
    // With both name_text and flag_icon missing, the message names name_text, which is checked
    // first.
    missingId: {
      MaterialButton connectButton = ViewBindings.findChildViewById(rootView, R.id.connect_button);
      if (connectButton == null) {
        id = R.id.connect_button;
        break missingId;
      }
      TextView nameText = ViewBindings.findChildViewById(rootView, R.id.name_text);
      if (nameText == null) {
        id = R.id.name_text;
        break missingId;
      }
      ImageView flagIcon = ViewBindings.findChildViewById(rootView, R.id.flag_icon);
      if (flagIcon == null) {
        id = R.id.flag_icon;
        break missingId;
      }
      // The root cast throws ClassCastException if the row's root is not a RelativeLayout.
      return new AdapterServerItemBinding((RelativeLayout) rootView, connectButton, nameText, flagIcon);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
