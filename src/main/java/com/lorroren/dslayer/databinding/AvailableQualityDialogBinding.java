/*
 * Binds a quality dialog view that the caller inflated, because only bind is offered. bind finds
 * the list by id and wraps it with the RelativeLayout root, or throws naming the list id when the
 * list is absent.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

public final class AvailableQualityDialogBinding implements ViewBinding {
  public final RelativeLayout root;
  public final ListView list;

  public AvailableQualityDialogBinding(RelativeLayout root, ListView list) {
    this.root = root;
    this.list = list;
  }

  // Looks up every required child view by its id; the first missing one is reported by name.
  public static AvailableQualityDialogBinding bind(View rootView) {
    int id;
    missingId: {
      ListView list = ViewBindings.findChildViewById(rootView, R.id.list);
      if (list == null) {
        id = R.id.list;
        break missingId;
      }
      // The root cast throws ClassCastException if the dialog's root is not a RelativeLayout.
      return new AvailableQualityDialogBinding((RelativeLayout) rootView, list);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
