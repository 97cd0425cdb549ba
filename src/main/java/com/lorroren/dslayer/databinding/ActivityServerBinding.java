package com.lorroren.dslayer.databinding;

import android.view.View;

import m2.a;

/**
 * Has no fields; b() returns null, so callers must handle a null view.
 */
public final class ActivityServerBinding implements a {

  @Override
  public final View b() {
    return null;
  }
}
