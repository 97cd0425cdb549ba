package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorroren.dslayer.widget.image.SlayerAvatar;
import com.google.android.material.button.MaterialButton;

import m2.a;

/**
 * Row with avatar, username and an unblock button; b() returns the constraint layout root.
 */
public final class AdapterBlockedUsersBinding implements a {
  public final ConstraintLayout root;
  public final MaterialButton unblockButton;
  public final SlayerAvatar avatar;
  public final TextView username;

  public AdapterBlockedUsersBinding(ConstraintLayout root, MaterialButton unblockButton,
      SlayerAvatar avatar, TextView username) {
    this.root = root;
    this.unblockButton = unblockButton;
    this.avatar = avatar;
    this.username = username;
  }

  @Override
  public final View b() {
    return root;
  }
}
