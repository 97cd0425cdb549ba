package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorroren.dslayer.widget.SlayerCard;

import io.wax911.support.custom.widget.SingleLineTextView;

import m2.a;

/**
 * root and card are both SlayerCard fields, each set from its own constructor argument; b()
 * returns root.
 */
public final class AdapterNotificationBinding implements a {
  public final SlayerCard root;
  public final View divider;
  public final SlayerCard card;
  public final SingleLineTextView titleText;
  public final TextView timeText;
  public final AppCompatImageView iconImage;
  public final TextView subtitleText;
  public final TextView bodyText;

  public AdapterNotificationBinding(SlayerCard root, View divider, SlayerCard card,
      SingleLineTextView titleText, TextView timeText, AppCompatImageView iconImage,
      TextView subtitleText, TextView bodyText) {
    this.root = root;
    this.divider = divider;
    this.card = card;
    this.titleText = titleText;
    this.timeText = timeText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
  }

  @Override
  public final View b() {
    return root;
  }
}
