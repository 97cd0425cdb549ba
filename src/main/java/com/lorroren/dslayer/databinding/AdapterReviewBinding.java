/*
 * Builds review item holders around a SlayerCard root. inflate creates the item against the given
 * parent, adds it only when asked, and calls bind. bind first casts the root to SlayerCard. It
 * then finds the author name, rating bar, avatar, date, review action widget and body text in that
 * order, and throws naming the first absent id.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorroren.dslayer.widget.SlayerCard;
import com.lorroren.dslayer.widget.SlayerReviewAction;
import com.lorroren.dslayer.widget.image.SlayerAvatar;

import io.wax911.support.custom.widget.SingleLineTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

/**
 * Review item; root and card are separate SlayerCard fields, and getRoot() returns root.
 */
public final class AdapterReviewBinding implements ViewBinding {
  public final SlayerCard root;
  /**
   * Set from rootView in bind, so card and root refer to one object.
   */
  public final SlayerCard card;
  public final SingleLineTextView authorName;
  public final AppCompatRatingBar ratingBar;
  public final SlayerAvatar avatar;
  public final AppCompatTextView dateText;
  public final SlayerReviewAction reviewWidget;
  public final SingleLineTextView bodyText;

  public AdapterReviewBinding(SlayerCard root, SlayerCard card, SingleLineTextView authorName,
      AppCompatRatingBar ratingBar, SlayerAvatar avatar, AppCompatTextView dateText,
      SlayerReviewAction reviewWidget, SingleLineTextView bodyText) {
    this.root = root;
    this.card = card;
    this.authorName = authorName;
    this.ratingBar = ratingBar;
    this.avatar = avatar;
    this.dateText = dateText;
    this.reviewWidget = reviewWidget;
    this.bodyText = bodyText;
  }

  /**
   * parent supplies layout params during inflation. attachToParent true adds the view afterwards,
   * which needs a non-null parent.
   */
  public static AdapterReviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every required child view by its id; the first missing one is reported by name.
  public static AdapterReviewBinding bind(View rootView) {
    int id;
    // Because the root cast comes first, a root of another type throws ClassCastException before
    // any child is checked.
    missingId: {
      // The root view carries this id itself, so it needs no lookup.
      SlayerCard card = (SlayerCard) rootView;
      SingleLineTextView authorName = ViewBindings.findChildViewById(rootView, R.id.author_name);
      if (authorName == null) {
        id = R.id.author_name;
        break missingId;
      }
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, R.id.rating_bar);
      if (ratingBar == null) {
        id = R.id.rating_bar;
        break missingId;
      }
      // The avatar is found under id imgUserContainer, not an id matching the field name, so
      // renaming that layout id needs a change here.
      SlayerAvatar avatar = ViewBindings.findChildViewById(rootView, R.id.imgUserContainer);
      if (avatar == null) {
        id = R.id.imgUserContainer;
        break missingId;
      }
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, R.id.date_text);
      if (dateText == null) {
        id = R.id.date_text;
        break missingId;
      }
      SlayerReviewAction reviewWidget = ViewBindings.findChildViewById(rootView, R.id.review_widget);
      if (reviewWidget == null) {
        id = R.id.review_widget;
        break missingId;
      }
      // body_text is also used by the notification item, but each binding searches only its own
      // rootView, so equal ids do not clash.
      SingleLineTextView bodyText = ViewBindings.findChildViewById(rootView, R.id.body_text);
      if (bodyText == null) {
        id = R.id.body_text;
        break missingId;
      }
      return new AdapterReviewBinding((SlayerCard) rootView, card, authorName, ratingBar, avatar, dateText, reviewWidget, bodyText);
    }
    // Example: a card missing both date_text and body_text gives the message for date_text,
    // because its check comes earlier.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
