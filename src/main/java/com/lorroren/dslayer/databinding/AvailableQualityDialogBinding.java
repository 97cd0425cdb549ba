package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import m2.a;

public final class AvailableQualityDialogBinding implements a {
  public final RelativeLayout root;
  public final ListView list;

  public AvailableQualityDialogBinding(RelativeLayout root, ListView list) {
    this.root = root;
    this.list = list;
  }

  @Override
  public final View b() {
    return root;
  }
}
