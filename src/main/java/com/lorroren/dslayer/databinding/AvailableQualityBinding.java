package com.lorroren.dslayer.databinding;

import android.view.View;

import m2.a;

public final class AvailableQualityBinding implements a {

  @Override
  public final View b() {
    return null;
  }
}
