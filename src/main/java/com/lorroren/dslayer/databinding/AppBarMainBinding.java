/*
 * Binds no views; getRoot always returns null to its callers.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class AppBarMainBinding implements ViewBinding {

  @Override
  public final View getRoot() {
    return null;
  }
}
