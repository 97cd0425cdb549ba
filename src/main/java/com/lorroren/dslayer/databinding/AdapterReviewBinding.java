package com.lorroren.dslayer.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorroren.dslayer.widget.SlayerCard;
import com.lorroren.dslayer.widget.SlayerReviewAction;
import com.lorroren.dslayer.widget.image.SlayerAvatar;

import io.wax911.support.custom.widget.SingleLineTextView;

import m2.a;

/**
 * Review item; root and card are separate SlayerCard fields, and b() returns root.
 */
public final class AdapterReviewBinding implements a {
  public final SlayerCard root;
  public final SlayerCard card;
  public final SingleLineTextView authorName;
  public final AppCompatRatingBar ratingBar;
  public final SlayerAvatar avatar;
  public final AppCompatTextView dateText;
  public final SlayerReviewAction reviewAction;
  public final SingleLineTextView bodyText;

  public AdapterReviewBinding(SlayerCard root, SlayerCard card, SingleLineTextView authorName,
      AppCompatRatingBar ratingBar, SlayerAvatar avatar, AppCompatTextView dateText,
      SlayerReviewAction reviewAction, SingleLineTextView bodyText) {
    this.root = root;
    this.card = card;
    this.authorName = authorName;
    this.ratingBar = ratingBar;
    this.avatar = avatar;
    this.dateText = dateText;
    this.reviewAction = reviewAction;
    this.bodyText = bodyText;
  }

  @Override
  public final View b() {
    return root;
  }
}
