package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorroren.dslayer.widget.ErrorView;

import m2.a;

/**
 * Groups the list, its refresh wrapper, progress bar and error view under one frame; b() returns
 * that frame.
 */
public final class ActorSeriesWorksBinding implements a {
  public final FrameLayout root;
  public final ErrorView errorView;
  public final ProgressBar progressBar;
  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout swipeRefresh;

  public ActorSeriesWorksBinding(FrameLayout root, ErrorView errorView, ProgressBar progressBar,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
    this.root = root;
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  public final View b() {
    return root;
  }
}
