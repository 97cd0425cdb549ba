/*
 * Binds the main layout: a drawer root that holds a navigation view and a toolbar. inflate creates
 * the views with no parent and passes them to bind. bind resolves each child and throws on the
 * first missing one; the resulting object only holds references.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.view.LayoutInflater;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Points to the same DrawerLayout object as drawerLayout, because bind passes rootView for both,
   * and getRoot returns this one.
   */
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

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  // Looks up every required child view by its id; the first missing one is reported by name.
  public static ActivityMainBinding bind(View rootView) {
    int id;
    // A break leaves this block with id set to the missing view, so the code after it runs only on
    // failure. For example, a missing toolbar gives a message ending in the toolbar's full
    // resource name.
    missingId: {
      // The root view carries this id itself, so it needs no lookup.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, R.id.navigation_view);
      if (navigationView == null) {
        id = R.id.navigation_view;
        break missingId;
      }
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, navigationView, toolbar);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  @Override
  public final View getRoot() {
    return drawer;
  }
}
