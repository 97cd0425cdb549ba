package com.lorroren.dslayer.databinding;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

import m2.a;

/**
 * Keeps drawer and drawerLayout as separate fields.
 */
public final class ActivityMainBinding implements a {
  public final DrawerLayout drawer;
  public final DrawerLayout drawerLayout;
  public final NavigationView navigationView;
  public final MaterialToolbar toolbar;

  public ActivityMainBinding(DrawerLayout drawer, DrawerLayout drawerLayout,
      NavigationView navigationView, MaterialToolbar toolbar) {
    this.drawer = drawer;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.toolbar = toolbar;
  }

  /**
   * Returns drawer, not drawerLayout.
   */
  @Override
  public final View b() {
    return drawer;
  }
}
