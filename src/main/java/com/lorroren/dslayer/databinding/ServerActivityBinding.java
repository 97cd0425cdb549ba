package com.lorroren.dslayer.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

public final class ServerActivityBinding implements ViewBinding {
    public final CoordinatorLayout rootView;

    public final MaterialToolbar toolbar;

    /**
     * getRoot returns the CoordinatorLayout root, never the toolbar, which is reached only through its
     * field.
     */
    public ServerActivityBinding(CoordinatorLayout rootView, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    // Looks up every required child view by its id; the first missing one is reported by name.
    public static ServerActivityBinding bind(View rootView) {
        int id;
        missingId: {
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                id = R.id.toolbar;
                break missingId;
            }
            return new ServerActivityBinding((CoordinatorLayout) rootView, toolbar);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
