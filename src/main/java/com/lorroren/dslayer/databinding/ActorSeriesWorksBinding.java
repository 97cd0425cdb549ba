/*
 * Wraps a view tree the caller has already inflated, because only bind is offered. bind resolves
 * the error view, progress bar, list and refresh layout in that order. It stops at the first one
 * missing; otherwise it stores all four together with the root frame.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorroren.dslayer.widget.ErrorView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

/**
 * Groups the list, its refresh wrapper, progress bar and error view under one frame; getRoot() returns
 * that frame.
 */
public final class ActorSeriesWorksBinding implements ViewBinding {
  public final FrameLayout root;
  public final ErrorView errorView;
  public final ProgressBar progress;
  public final RecyclerView recycler;
  public final SwipeRefreshLayout swipeRefresh;

  public ActorSeriesWorksBinding(FrameLayout root, ErrorView errorView, ProgressBar progress,
      RecyclerView recycler, SwipeRefreshLayout swipeRefresh) {
    this.root = root;
    this.errorView = errorView;
    this.progress = progress;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
  }

  // Looks up every required child view by its id; the first missing one is reported by name.
  public static ActorSeriesWorksBinding bind(View rootView) {
    int id;
    // Order matters for the message: with no progress bar and no recycler, the exception names
    // only the progress id.
    missingId: {
      ErrorView errorView = ViewBindings.findChildViewById(rootView, R.id.error_view);
      if (errorView == null) {
        id = R.id.error_view;
        break missingId;
      }
      ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.recycler);
      if (recycler == null) {
        id = R.id.recycler;
        break missingId;
      }
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipe_refresh);
      if (swipeRefresh == null) {
        id = R.id.swipe_refresh;
        break missingId;
      }
      // rootView must be a FrameLayout; any other root type makes this cast throw
      // ClassCastException instead of the missing-view error.
      return new ActorSeriesWorksBinding((FrameLayout) rootView, errorView, progress, recycler, swipeRefresh);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id has no name.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
