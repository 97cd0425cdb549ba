package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import m2.a;

public final class AdapterServerItemBinding implements a {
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

  @Override
  public final View b() {
    return root;
  }
}
