/*
 * Binds a layout whose ProgressLayout root contains two AppCompatTextViews, a MaterialButton and
 * two TextInputLayouts. bind looks up text_view1, text_view2, button, input_layout1 and
 * input_layout2 in that order and throws, naming the first missing id. The root is used twice: as
 * rootView and, because it carries the progress layout's id, as progressLayout2.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

public final class FragmentLoginBinding implements ViewBinding {
    public final MaterialButton button;
    public final TextInputLayout inputLayout1;
    public final TextInputLayout inputLayout2;
    /**
     * When built by bind this is the same instance as rootView, since bind passes the root for
     * both.
     */
    public final ProgressLayout progressLayout2;
    public final ProgressLayout rootView;
    public final AppCompatTextView textView1;
    public final AppCompatTextView textView2;
    /**
     * Three pairs share a type: rootView and progressLayout2, textView1 and textView2, and
     * inputLayout1 and inputLayout2. Position alone decides which view each field gets, so a
     * swapped call compiles.
     */
    public FragmentLoginBinding(
            ProgressLayout rootView,
            AppCompatTextView textView1,
            AppCompatTextView textView2,
            MaterialButton button,
            TextInputLayout inputLayout1,
            ProgressLayout progressLayout2,
            TextInputLayout inputLayout2) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.button = button;
        this.inputLayout1 = inputLayout1;
        this.progressLayout2 = progressLayout2;
        this.inputLayout2 = inputLayout2;
    }

    // Looks up every required child view by its id; the first missing one is reported by name.
    public static FragmentLoginBinding bind(View rootView) {
        int id;
        missingId: {
            AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, R.id.text_view1);
            if (textView1 == null) {
                id = R.id.text_view1;
                break missingId;
            }
            AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, R.id.text_view2);
            if (textView2 == null) {
                id = R.id.text_view2;
                break missingId;
            }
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
            // The root view carries this id itself, so it needs no lookup.
            ProgressLayout progressLayout2 = (ProgressLayout) rootView;
            // The root has already been cast to ProgressLayout just above. A root of another type
            // therefore fails with ClassCastException before input_layout2 is looked up.
            TextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, R.id.input_layout2);
            if (inputLayout2 == null) {
                id = R.id.input_layout2;
                break missingId;
            }
            // The root is cast to ProgressLayout again for rootView; both fields end up holding
            // the same object.
            return new FragmentLoginBinding((ProgressLayout) rootView, textView1, textView2, button, inputLayout1, progressLayout2, inputLayout2);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // Example: with input_layout1 present but text_view2 and input_layout2 missing, the
        // message names text_view2.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
