package com.lorroren.dslayer.databinding;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

import m2.a;

public final class FragmentRegisterBinding implements a {
    public final MaterialButton button;
    public final TextInputLayout inputLayout1;
    public final TextInputLayout inputLayout2;
    public final TextInputLayout inputLayout3;
    public final TextInputLayout inputLayout4;
    public final ProgressLayout progressLayout;
    public final ProgressLayout rootView;
    /**
     * The four TextInputLayout arguments, third through sixth, map in order to inputLayout1
     * through inputLayout4. The first ProgressLayout is rootView and the last is progressLayout,
     * so reordering same-typed arguments compiles silently.
     */
    public FragmentRegisterBinding(
            ProgressLayout progressLayout,
            MaterialButton materialButton,
            TextInputLayout textInputLayout,
            TextInputLayout textInputLayout2,
            TextInputLayout textInputLayout3,
            TextInputLayout textInputLayout4,
            ProgressLayout progressLayout2) {
        this.rootView = progressLayout;
        this.button = materialButton;
        this.inputLayout1 = textInputLayout;
        this.inputLayout2 = textInputLayout2;
        this.inputLayout3 = textInputLayout3;
        this.inputLayout4 = textInputLayout4;
        this.progressLayout = progressLayout2;
    }

    @Override
    public final View b() {
        return this.rootView;
    }
}
