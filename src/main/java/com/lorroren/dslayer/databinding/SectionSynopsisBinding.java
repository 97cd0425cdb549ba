package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

public final class SectionSynopsisBinding implements ViewBinding {
    public final ChipGroup chipGroup;

    public final ConstraintLayout rootView;

    public final TextView synopsisText;

    /**
     * Each argument type differs, so they cannot be swapped without a compile error. getRoot returns the
     * ConstraintLayout root.
     */
    public SectionSynopsisBinding(
        ConstraintLayout rootView,
        ChipGroup chipGroup,
        TextView synopsisText
    ) {
        this.rootView = rootView;
        this.chipGroup = chipGroup;
        this.synopsisText = synopsisText;
    }

    // Looks up every required child view by its id; the first missing one is reported by name.
    public static SectionSynopsisBinding bind(View rootView) {
        int id;
        missingId: {
            ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, R.id.chip_group);
            if (chipGroup == null) {
                id = R.id.chip_group;
                break missingId;
            }
            TextView synopsisText = ViewBindings.findChildViewById(rootView, R.id.synopsis_text);
            if (synopsisText == null) {
                id = R.id.synopsis_text;
                break missingId;
            }
            return new SectionSynopsisBinding((ConstraintLayout) rootView, chipGroup, synopsisText);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
