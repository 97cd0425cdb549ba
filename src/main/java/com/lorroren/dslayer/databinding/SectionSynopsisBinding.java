package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.ChipGroup;

import m2.a;

public final class SectionSynopsisBinding implements a {
    public final ChipGroup chipGroup;

    public final ConstraintLayout rootView;

    public final TextView textView;

    /**
     * Each argument type differs, so they cannot be swapped without a compile error. b returns the
     * ConstraintLayout root.
     */
    public SectionSynopsisBinding(
        ConstraintLayout constraintLayout,
        ChipGroup chipGroup2,
        TextView textView2
    ) {
        this.rootView = constraintLayout;
        this.chipGroup = chipGroup2;
        this.textView = textView2;
    }

    @Override
    public final View b() {
        return this.rootView;
    }
}
