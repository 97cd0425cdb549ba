/*
 * Builds holders for the alternative series card. inflate creates the card against a parent, adds
 * it only on request, and calls bind. bind takes the root as the card. It then finds the title,
 * poster, year, genre, rating, episodes and status views in that order, and throws a
 * NullPointerException naming the first one missing.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import com.lorroren.dslayer.widget.SlayerCard;
import com.lorroren.dslayer.widget.image.SlayerImage;

import io.wax911.support.custom.widget.SingleLineTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

/**
 * Alternative series item; root and card are separate SlayerCard fields, and getRoot() returns root.
 */
public final class AdapterSeriesAlternativeBinding implements ViewBinding {
  public final SlayerCard root;
  /**
   * bind gives this field the same rootView as root.
   */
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

  /**
   * The parent is used for layout params only. If attachToParent is true the view is added with
   * addView, so a null parent would then throw.
   */
  public static AdapterSeriesAlternativeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_series_alternative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every required child view by its id; the first missing one is reported by name.
  public static AdapterSeriesAlternativeBinding bind(View rootView) {
    int id;
    // The root cast runs before any lookup, so a root of another type throws ClassCastException
    // rather than the missing-view error.
    missingId: {
      // The root view carries this id itself, so it needs no lookup.
      SlayerCard card = (SlayerCard) rootView;
      SingleLineTextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        id = R.id.title_text;
        break missingId;
      }
      // findChildViewById is generic, so a poster of another view class fails with
      // ClassCastException at this assignment.
      SlayerImage poster = ViewBindings.findChildViewById(rootView, R.id.poster);
      if (poster == null) {
        id = R.id.poster;
        break missingId;
      }
      SingleLineTextView yearText = ViewBindings.findChildViewById(rootView, R.id.year_text);
      if (yearText == null) {
        id = R.id.year_text;
        break missingId;
      }
      SingleLineTextView genreText = ViewBindings.findChildViewById(rootView, R.id.genre_text);
      if (genreText == null) {
        id = R.id.genre_text;
        break missingId;
      }
      // rating_text and episodes_text are required here, so a layout without them fails bind even
      // when every other view exists.
      SingleLineTextView ratingText = ViewBindings.findChildViewById(rootView, R.id.rating_text);
      if (ratingText == null) {
        id = R.id.rating_text;
        break missingId;
      }
      SingleLineTextView episodesText = ViewBindings.findChildViewById(rootView, R.id.episodes_text);
      if (episodesText == null) {
        id = R.id.episodes_text;
        break missingId;
      }
      SingleLineTextView statusText = ViewBindings.findChildViewById(rootView, R.id.status_text);
      if (statusText == null) {
        id = R.id.status_text;
        break missingId;
      }
      return new AdapterSeriesAlternativeBinding((SlayerCard) rootView, card, titleText, poster, yearText, genreText, ratingText, episodesText, statusText);
    }
    // Worked case: with year_text and status_text both gone, the year check runs first, and the
    // message ends with the year_text resource name.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
