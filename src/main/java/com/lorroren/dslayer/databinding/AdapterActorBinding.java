package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import m2.a;

/**
 * Actor list item; root and itemFrame are separate fields, and b() returns root.
 */
public final class AdapterActorBinding implements a {
  public final FrameLayout root;
  public final ImageView avatar;
  public final FrameLayout photoFrame;
  public final View overlay;
  public final TextView nameText;
  public final FrameLayout itemFrame;

  public AdapterActorBinding(FrameLayout root, ImageView avatar, FrameLayout photoFrame,
      View overlay, TextView nameText, FrameLayout itemFrame) {
    this.root = root;
    this.avatar = avatar;
    this.photoFrame = photoFrame;
    this.overlay = overlay;
    this.nameText = nameText;
    this.itemFrame = itemFrame;
  }

  @Override
  public final View b() {
    return root;
  }
}
