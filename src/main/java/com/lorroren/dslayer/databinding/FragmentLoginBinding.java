package com.lorroren.dslayer.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

import m2.a;

public final class FragmentLoginBinding implements a {
    public final MaterialButton button;
    public final TextInputLayout inputLayout1;
    public final TextInputLayout inputLayout2;
    public final ProgressLayout progressLayout2;
    public final ProgressLayout rootView;
    public final AppCompatTextView textView1;
    public final AppCompatTextView textView2;
    /**
     * Same-typed arguments bind by position. The first ProgressLayout is rootView and the sixth is
     * progressLayout2. The second and third text views become textView1 and textView2, and the
     * fifth and seventh inputs become inputLayout1 and inputLayout2.
     */
    public FragmentLoginBinding(
            ProgressLayout progressLayout,
            AppCompatTextView appCompatTextView,
            AppCompatTextView appCompatTextView2,
            MaterialButton materialButton,
            TextInputLayout textInputLayout,
            ProgressLayout progressLayout2,
            TextInputLayout textInputLayout2) {
        this.rootView = progressLayout;
        this.textView1 = appCompatTextView;
        this.textView2 = appCompatTextView2;
        this.button = materialButton;
        this.inputLayout1 = textInputLayout;
        this.progressLayout2 = progressLayout2;
        this.inputLayout2 = textInputLayout2;
    }

    @Override
    public final View b() {
        return this.rootView;
    }
}
