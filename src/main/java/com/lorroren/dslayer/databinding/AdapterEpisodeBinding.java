/*
 * Builds holders for episode rows. inflate creates the row under the given parent, adds it only
 * when asked, and calls bind. bind finds the thumbnail frame, thumbnail, title and watched icon in
 * that order. It throws a NullPointerException naming the first id it cannot find.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import io.wax911.support.custom.widget.SingleLineTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

/**
 * Episode row: a thumbnail in its own frame, a single-line title and a watched icon; getRoot() returns
 * root.
 */
public final class AdapterEpisodeBinding implements ViewBinding {
  public final FrameLayout root;
  public final FrameLayout thumbnailFrame;
  public final AppCompatImageView thumbnail;
  public final SingleLineTextView titleText;
  public final AppCompatImageView watchedIcon;

  public AdapterEpisodeBinding(FrameLayout root, FrameLayout thumbnailFrame,
      AppCompatImageView thumbnail, SingleLineTextView titleText, AppCompatImageView watchedIcon) {
    this.root = root;
    this.thumbnailFrame = thumbnailFrame;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.watchedIcon = watchedIcon;
  }

  /**
   * The view is inflated against parent for its layout params but not attached. With
   * attachToParent true it is added explicitly, so parent must then be non-null.
   */
  public static AdapterEpisodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every required child view by its id; the first missing one is reported by name.
  public static AdapterEpisodeBinding bind(View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the views below rootView, so each id here may sit at any depth,
      // but the root's own id is never matched.
      FrameLayout thumbnailFrame = ViewBindings.findChildViewById(rootView, R.id.thumbnail_frame);
      if (thumbnailFrame == null) {
        id = R.id.thumbnail_frame;
        break missingId;
      }
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, R.id.thumbnail);
      if (thumbnail == null) {
        id = R.id.thumbnail;
        break missingId;
      }
      SingleLineTextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        id = R.id.title_text;
        break missingId;
      }
      AppCompatImageView watchedIcon = ViewBindings.findChildViewById(rootView, R.id.watched_icon);
      if (watchedIcon == null) {
        id = R.id.watched_icon;
        break missingId;
      }
      // The holder is built only when all four views exist; the cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new AdapterEpisodeBinding((FrameLayout) rootView, thumbnailFrame, thumbnail, titleText, watchedIcon);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
