package com.lorroren.dslayer.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Has no fields; getRoot() returns null, so callers must handle a null view.
 */
public final class ActivityServerBinding implements ViewBinding {

  @Override
  public final View getRoot() {
    return null;
  }
}
