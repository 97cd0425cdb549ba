/*
 * Binds the settings_activity layout, a LinearLayout whose only required child is a
 * MaterialToolbar with id supportToolbar. inflate builds the layout with no parent and passes it
 * to bind. bind throws, naming supportToolbar, when that child is absent.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

public final class SettingsActivityBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final MaterialToolbar supportToolbar;

    /**
     * getRoot returns the LinearLayout root; the toolbar is reached only through its own field.
     */
    public SettingsActivityBinding(LinearLayout rootView, MaterialToolbar supportToolbar) {
        this.rootView = rootView;
        this.supportToolbar = supportToolbar;
    }

    public static SettingsActivityBinding inflate(LayoutInflater inflater) {
        // With no parent there is nothing to build layout params from, so the root's own layout_
        // attributes are not applied at inflation.
        return bind(inflater.inflate(R.layout.settings_activity, null, false));
    }

    // Looks up every required child view by its id; the first missing one is reported by name.
    public static SettingsActivityBinding bind(View rootView) {
        int id;
        missingId: {
            // This id is written in camel case, unlike most ids in these bindings, and must match
            // the layout's id exactly.
            MaterialToolbar supportToolbar = ViewBindings.findChildViewById(rootView, R.id.supportToolbar);
            if (supportToolbar == null) {
                id = R.id.supportToolbar;
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException after the
            // toolbar was found.
            return new SettingsActivityBinding((LinearLayout) rootView, supportToolbar);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
