/*
 * Binds one actors section: a ConstraintLayout with a TextView, a header LinearLayout holding a
 * label, and a SupportRecyclerView. bind requires all four ids to be present but keeps only the
 * TextView and the recycler. The same class backs both actors sections in
 * FragmentSeriesDetailBinding.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorroren.dslayer.R;
import io.wax911.support.custom.recycler.SupportRecyclerView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class SectionActorsBinding implements ViewBinding {
    public final SupportRecyclerView recyclerView;

    public final ConstraintLayout rootView;

    public final TextView textView;

    /**
     * getRoot returns the ConstraintLayout passed first; the header and label found during bind
     * are not kept.
     */
    public SectionActorsBinding(ConstraintLayout rootView, TextView textView, SupportRecyclerView recyclerView) {
        this.rootView = rootView;
        this.textView = textView;
        this.recyclerView = recyclerView;
    }

    public static SectionActorsBinding bind(View view) {
        // id tracks the last looked-up view so a missing one can be reported by name
        int id = R.id.text_view;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view);
        if (textView != null) {
            id = R.id.actors_header;
            // The header and label are checked only for presence: a layout lacking either one
            // throws, yet neither is stored in the binding.
            if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.actors_header)) != null) {
                id = R.id.actors_label;
                if (((TextView) ViewBindings.findChildViewById(view, R.id.actors_label)) != null) {
                    id = R.id.recycler_view;
                    SupportRecyclerView recyclerView = (SupportRecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
                    if (recyclerView != null) {
                        // The cast requires the section's root to be a ConstraintLayout.
                        return new SectionActorsBinding((ConstraintLayout) view, textView, recyclerView);
                    }
                }
            }
        }
        // Example: with text_view found but actors_label missing, id was set to actors_label just
        // before its lookup, so that is the name reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
