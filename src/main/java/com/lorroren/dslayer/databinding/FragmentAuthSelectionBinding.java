package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

public final class FragmentAuthSelectionBinding implements ViewBinding {
    public final FloatingActionButton fab;

    public final ProgressLayout progressLayout;

    public final ProgressLayout rootView;

    public final TextView textView;

    /**
     * Both ProgressLayout arguments share a type. The first is rootView, which getRoot returns, and the
     * last is progressLayout, so a swapped call compiles silently.
     */
    public FragmentAuthSelectionBinding(
        ProgressLayout rootView,
        TextView textView,
        FloatingActionButton fab,
        ProgressLayout progressLayout
    ) {
        this.rootView = rootView;
        this.textView = textView;
        this.fab = fab;
        this.progressLayout = progressLayout;
    }

    // Looks up every required child view by its id; the first missing one is reported by name.
    public static FragmentAuthSelectionBinding bind(View rootView) {
        int id;
        missingId: {
            TextView textView = ViewBindings.findChildViewById(rootView, R.id.text_view);
            if (textView == null) {
                id = R.id.text_view;
                break missingId;
            }
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, R.id.fab);
            if (fab == null) {
                id = R.id.fab;
                break missingId;
            }
            // The root view carries this id itself, so it needs no lookup.
            ProgressLayout progressLayout = (ProgressLayout) rootView;
            return new FragmentAuthSelectionBinding((ProgressLayout) rootView, textView, fab, progressLayout);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
