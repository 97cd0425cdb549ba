package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.wax911.support.custom.recycler.SupportRecyclerView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class SectionActorsBinding implements ViewBinding {
    public final SupportRecyclerView recyclerView;

    public final ConstraintLayout rootView;

    public final TextView textView;

    public SectionActorsBinding(ConstraintLayout constraintLayout, TextView textView2, SupportRecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.textView = textView2;
        this.recyclerView = recyclerView;
    }

    /**
     * Checks four views under view in a fixed order and throws on the first that comes back null.
     * view itself must be a ConstraintLayout, or the cast at the end throws ClassCastException.
     */
    public static SectionActorsBinding bind(View view) {
        // id tracks the last looked-up view so a missing one can be reported by name
        int id = 2131362141;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362141);
        if (textView != null) {
            id = 2131362197;
            // This view and the next one must be present for bind to succeed, but neither is kept
            // in the binding.
            if (((LinearLayout) ViewBindings.findChildViewById(view, 2131362197)) != null) {
                id = 2131362198;
                if (((TextView) ViewBindings.findChildViewById(view, 2131362198)) != null) {
                    id = 2131362412;
                    SupportRecyclerView recyclerView = (SupportRecyclerView) ViewBindings.findChildViewById(view, 2131362412);
                    if (recyclerView != null) {
                        return new SectionActorsBinding((ConstraintLayout) view, textView, recyclerView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
