/*
 * Binds a blocked-user row that the caller inflated, because only bind is offered. bind finds the
 * unblock button, avatar and username in that order and throws with the first absent one's
 * resource name. Otherwise it returns a holder of the root and those three views.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorroren.dslayer.widget.image.SlayerAvatar;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

/**
 * Row with avatar, username and an unblock button; getRoot() returns the constraint layout root.
 */
public final class AdapterBlockedUsersBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final MaterialButton unblockButton;
  public final SlayerAvatar thumbnail;
  public final TextView username;

  public AdapterBlockedUsersBinding(ConstraintLayout root, MaterialButton unblockButton,
      SlayerAvatar thumbnail, TextView username) {
    this.root = root;
    this.unblockButton = unblockButton;
    this.thumbnail = thumbnail;
    this.username = username;
  }

  // Looks up every required child view by its id; the first missing one is reported by name.
  public static AdapterBlockedUsersBinding bind(View rootView) {
    int id;
    missingId: {
      // A row missing both the button and the avatar reports only unblock_button, the first check.
      MaterialButton unblockButton = ViewBindings.findChildViewById(rootView, R.id.unblock_button);
      if (unblockButton == null) {
        id = R.id.unblock_button;
        break missingId;
      }
      SlayerAvatar thumbnail = ViewBindings.findChildViewById(rootView, R.id.thumbnail);
      if (thumbnail == null) {
        id = R.id.thumbnail;
        break missingId;
      }
      TextView username = ViewBindings.findChildViewById(rootView, R.id.username);
      if (username == null) {
        id = R.id.username;
        break missingId;
      }
      // The root cast throws ClassCastException if the row's root is not a ConstraintLayout.
      return new AdapterBlockedUsersBinding((ConstraintLayout) rootView, unblockButton, thumbnail, username);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
