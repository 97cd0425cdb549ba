/*
 * Binds a ProgressLayout root holding a MaterialButton and four TextInputLayouts numbered 1 to 4.
 * bind checks button first and then input_layout1 through input_layout4, throwing with the first
 * missing id. Only after all five are found does it take progressLayout from the root itself. A
 * binding from bind therefore has rootView and progressLayout as one object, and no lookup failure
 * can name the progress layout.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

public final class FragmentRegisterBinding implements ViewBinding {
    public final MaterialButton button;
    public final TextInputLayout inputLayout1;
    public final TextInputLayout inputLayout2;
    public final TextInputLayout inputLayout3;
    public final TextInputLayout inputLayout4;
    /**
     * Same object as rootView when the binding is built by bind.
     */
    public final ProgressLayout progressLayout;
    public final ProgressLayout rootView;
    /**
     * Four TextInputLayout arguments in a row: their order alone maps input_layout1 to 4 onto
     * inputLayout1 to 4, so a misordered call still compiles.
     */
    public FragmentRegisterBinding(
            ProgressLayout rootView,
            MaterialButton button,
            TextInputLayout inputLayout1,
            TextInputLayout inputLayout2,
            TextInputLayout inputLayout3,
            TextInputLayout inputLayout4,
            ProgressLayout progressLayout) {
        this.rootView = rootView;
        this.button = button;
        this.inputLayout1 = inputLayout1;
        this.inputLayout2 = inputLayout2;
        this.inputLayout3 = inputLayout3;
        this.inputLayout4 = inputLayout4;
        this.progressLayout = progressLayout;
    }

    // Looks up every required child view by its id; the first missing one is reported by name.
    public static FragmentRegisterBinding bind(View rootView) {
        int id;
        missingId: {
            // The button is checked before any input, so a layout missing both button and
            // input_layout1 reports button.
            MaterialButton button = ViewBindings.findChildViewById(rootView, R.id.button);
            if (button == null) {
                id = R.id.button;
                break missingId;
            }
            TextInputLayout inputLayout1 = ViewBindings.findChildViewById(rootView, R.id.input_layout1);
            if (inputLayout1 == null) {
                id = R.id.input_layout1;
                break missingId;
            }
            TextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, R.id.input_layout2);
            if (inputLayout2 == null) {
                id = R.id.input_layout2;
                break missingId;
            }
            TextInputLayout inputLayout3 = ViewBindings.findChildViewById(rootView, R.id.input_layout3);
            if (inputLayout3 == null) {
                id = R.id.input_layout3;
                break missingId;
            }
            TextInputLayout inputLayout4 = ViewBindings.findChildViewById(rootView, R.id.input_layout4);
            if (inputLayout4 == null) {
                id = R.id.input_layout4;
                break missingId;
            }
            // The root view carries this id itself, so it needs no lookup.
            ProgressLayout progressLayout = (ProgressLayout) rootView;
            // The root is cast only after all children were found, so a root that is not a
            // ProgressLayout throws ClassCastException here.
            return new FragmentRegisterBinding((ProgressLayout) rootView, button, inputLayout1, inputLayout2, inputLayout3, inputLayout4, progressLayout);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // Example: if input_layout3 and input_layout4 are absent, bind stops when input_layout3
        // fails and names it; input_layout4 is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
