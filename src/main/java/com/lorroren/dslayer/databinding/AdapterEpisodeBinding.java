package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import io.wax911.support.custom.widget.SingleLineTextView;

import m2.a;

/**
 * Episode row: a thumbnail in its own frame, a single-line title and a watched icon; b() returns
 * root.
 */
public final class AdapterEpisodeBinding implements a {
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

  @Override
  public final View b() {
    return root;
  }
}
