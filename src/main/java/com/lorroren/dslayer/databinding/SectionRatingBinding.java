/*
 * Binds a ConstraintLayout section holding three TextViews, a LinearLayout and an ImageView. Only
 * bind is offered: callers supply an already inflated view. bind looks up text_view1,
 * linear_layout, text_view2, image_view and text_view3 in that order, then passes them to the
 * constructor in the same order. The first absent id stops the search and is reported by its
 * resource name.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

public final class SectionRatingBinding implements ViewBinding {
    public final ImageView imageView;

    public final LinearLayout linearLayout;

    public final ConstraintLayout rootView;

    public final TextView textView1;
    
    public final TextView textView2;
    
    public final TextView textView3;
    
    /**
     * The three TextView arguments sit at positions two, four and six; the field numbering follows
     * those positions, and swapping any two still compiles.
     */
    public SectionRatingBinding(ConstraintLayout rootView, TextView textView1, LinearLayout linearLayout, TextView textView2, ImageView imageView, TextView textView3) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.linearLayout = linearLayout;
        this.textView2 = textView2;
        this.imageView = imageView;
        this.textView3 = textView3;
    }

    // Looks up every required child view by its id; the first missing one is reported by name.
    public static SectionRatingBinding bind(View rootView) {
        int id;
        missingId: {
            TextView textView1 = ViewBindings.findChildViewById(rootView, R.id.text_view1);
            if (textView1 == null) {
                id = R.id.text_view1;
                break missingId;
            }
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linear_layout);
            if (linearLayout == null) {
                id = R.id.linear_layout;
                break missingId;
            }
            TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.text_view2);
            if (textView2 == null) {
                id = R.id.text_view2;
                break missingId;
            }
            ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
            if (imageView == null) {
                id = R.id.image_view;
                break missingId;
            }
            TextView textView3 = ViewBindings.findChildViewById(rootView, R.id.text_view3);
            if (textView3 == null) {
                id = R.id.text_view3;
                break missingId;
            }
            // All five children were found; the root must also be a ConstraintLayout for this
            // cast.
            return new SectionRatingBinding((ConstraintLayout) rootView, textView1, linearLayout, textView2, imageView, textView3);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // Example: if image_view is missing but text_view3 exists, image_view is named and
        // text_view3 is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override 
    public final View getRoot() {
        return this.rootView;
    }
}
