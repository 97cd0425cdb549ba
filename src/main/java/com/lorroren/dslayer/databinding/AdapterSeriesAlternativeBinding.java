package com.lorroren.dslayer.databinding;

import android.view.View;

import com.lorroren.dslayer.widget.SlayerCard;
import com.lorroren.dslayer.widget.image.SlayerImage;

import io.wax911.support.custom.widget.SingleLineTextView;

import m2.a;

/**
 * Alternative series item; root and card are separate SlayerCard fields, and b() returns root.
 */
public final class AdapterSeriesAlternativeBinding implements a {
  public final SlayerCard root;
  public final SlayerCard card;
  public final SingleLineTextView titleText;
  public final SlayerImage poster;
  public final SingleLineTextView yearText;
  public final SingleLineTextView genreText;
  public final SingleLineTextView ratingText;
  public final SingleLineTextView episodesText;
  public final SingleLineTextView statusText;

  public AdapterSeriesAlternativeBinding(SlayerCard root, SlayerCard card,
      SingleLineTextView titleText, SlayerImage poster, SingleLineTextView yearText,
      SingleLineTextView genreText, SingleLineTextView ratingText,
      SingleLineTextView episodesText, SingleLineTextView statusText) {
    this.root = root;
    this.card = card;
    this.titleText = titleText;
    this.poster = poster;
    this.yearText = yearText;
    this.genreText = genreText;
    this.ratingText = ratingText;
    this.episodesText = episodesText;
    this.statusText = statusText;
  }

  @Override
  public final View b() {
    return root;
  }
}
