/*
 * Builds notification item holders around a SlayerCard root. inflate creates the card under the
 * given parent, adds it if asked, and hands it to bind. bind checks the backdrop, reuses the root
 * as the card, then checks the title, time, icon, subtitle and body text. It throws at the first
 * absent id.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorroren.dslayer.widget.SlayerCard;

import io.wax911.support.custom.widget.SingleLineTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

/**
 * root and card are both SlayerCard fields, each set from its own constructor argument; getRoot()
 * returns root.
 */
public final class AdapterNotificationBinding implements ViewBinding {
  public final SlayerCard root;
  public final View backdrop;
  /**
   * bind fills both card and root with rootView, so the two fields point at one object.
   */
  public final SlayerCard card;
  public final SingleLineTextView titleText;
  public final TextView timeText;
  public final AppCompatImageView iconImage;
  public final TextView subtitleText;
  public final TextView bodyText;

  public AdapterNotificationBinding(SlayerCard root, View backdrop, SlayerCard card,
      SingleLineTextView titleText, TextView timeText, AppCompatImageView iconImage,
      TextView subtitleText, TextView bodyText) {
    this.root = root;
    this.backdrop = backdrop;
    this.card = card;
    this.titleText = titleText;
    this.timeText = timeText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
  }

  /**
   * Inflated against parent but not attached. When attachToParent is true the view is added
   * explicitly, so parent must then be non-null.
   */
  public static AdapterNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every required child view by its id; the first missing one is reported by name.
  public static AdapterNotificationBinding bind(View rootView) {
    int id;
    missingId: {
      // backdrop is checked before the root cast below, so a missing backdrop is reported even
      // when the root is not a SlayerCard.
      View backdrop = ViewBindings.findChildViewById(rootView, R.id.backdrop);
      if (backdrop == null) {
        id = R.id.backdrop;
        break missingId;
      }
      // The root view carries this id itself, so it needs no lookup.
      SlayerCard card = (SlayerCard) rootView;
      // If the cast above fails, ClassCastException is thrown before any text view is looked up.
      SingleLineTextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        id = R.id.title_text;
        break missingId;
      }
      TextView timeText = ViewBindings.findChildViewById(rootView, R.id.time_text);
      if (timeText == null) {
        id = R.id.time_text;
        break missingId;
      }
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.icon_image);
      if (iconImage == null) {
        id = R.id.icon_image;
        break missingId;
      }
      TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
      if (subtitleText == null) {
        id = R.id.subtitle_text;
        break missingId;
      }
      TextView bodyText = ViewBindings.findChildViewById(rootView, R.id.body_text);
      if (bodyText == null) {
        id = R.id.body_text;
        break missingId;
      }
      return new AdapterNotificationBinding((SlayerCard) rootView, backdrop, card, titleText, timeText, iconImage, subtitleText, bodyText);
    }
    // Reached only through a break. For example, a card lacking both icon_image and body_text
    // gives a message with the icon_image resource name, because that check comes earlier.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
