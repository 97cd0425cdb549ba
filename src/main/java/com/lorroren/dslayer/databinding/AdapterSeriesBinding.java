/*
 * Builds holders for series cards. inflate creates the card against a parent, adds it if asked,
 * then calls bind. bind finds the container first, then takes the root as the card, then finds the
 * title, poster, year, genre and status views. It throws naming the first id it cannot find.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lorroren.dslayer.widget.SlayerCard;
import com.lorroren.dslayer.widget.image.SlayerImage;

import io.wax911.support.custom.widget.SingleLineTextView;

import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

import androidx.viewbinding.ViewBindings;

/**
 * Eight fields, where root and card point at the same SlayerCard.
 */
public final class AdapterSeriesBinding implements ViewBinding {
  public final SlayerCard root;
  /**
   * Found by id container under the root; it is the only child checked before the root cast.
   */
  public final FrameLayout container;
  public final SlayerCard card;
  public final SingleLineTextView titleText;
  public final SlayerImage poster;
  public final SingleLineTextView yearText;
  public final SingleLineTextView genreText;
  public final SingleLineTextView statusText;

  public AdapterSeriesBinding(SlayerCard root, FrameLayout container, SlayerCard card,
      SingleLineTextView titleText, SlayerImage poster, SingleLineTextView yearText,
      SingleLineTextView genreText, SingleLineTextView statusText) {
    this.root = root;
    this.container = container;
    this.card = card;
    this.titleText = titleText;
    this.poster = poster;
    this.yearText = yearText;
    this.genreText = genreText;
    this.statusText = statusText;
  }

  // Looks up every required child view; the first missing one is reported by its resource name.
  public static AdapterSeriesBinding bind(View rootView) {
    int id;
    missingId: {
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }
      // The cast comes after the container check, so a missing container is reported even when the
      // root is not a SlayerCard.
      SlayerCard card = (SlayerCard) rootView;
      SingleLineTextView titleText = (SingleLineTextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        id = R.id.title_text;
        break missingId;
      }
      SlayerImage poster = (SlayerImage) ViewBindings.findChildViewById(rootView, R.id.poster);
      if (poster == null) {
        id = R.id.poster;
        break missingId;
      }
      SingleLineTextView yearText = (SingleLineTextView) ViewBindings.findChildViewById(rootView, R.id.year_text);
      if (yearText == null) {
        id = R.id.year_text;
        break missingId;
      }
      SingleLineTextView genreText = (SingleLineTextView) ViewBindings.findChildViewById(rootView, R.id.genre_text);
      if (genreText == null) {
        id = R.id.genre_text;
        break missingId;
      }
      SingleLineTextView statusText = (SingleLineTextView) ViewBindings.findChildViewById(rootView, R.id.status_text);
      if (statusText == null) {
        id = R.id.status_text;
        break missingId;
      }
      // Example: a missing poster with everything else present stops at the poster check, so the
      // holder is never built.
      return new AdapterSeriesBinding((SlayerCard) rootView, container, card, titleText, poster, yearText, genreText, statusText);
    }
    // This local String missingId is separate from the block label above, because Java keeps
    // labels and variables in different namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * attachToParent true calls addView, so parent must then be non-null; with false the caller
   * attaches the view.
   */
  public static AdapterSeriesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
