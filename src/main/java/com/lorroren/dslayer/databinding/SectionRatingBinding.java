package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import m2.a;

public final class SectionRatingBinding implements a {
    public final ImageView imageView;

    public final LinearLayout linearLayout;

    public final ConstraintLayout rootView;

    public final TextView textView1;
    
    public final TextView textView2;
    
    public final TextView textView3;
    
    /**
     * The three TextViews bind by position: the second, fourth and sixth arguments become
     * textView1, textView2 and textView3. Swapping any two still compiles.
     */
    public SectionRatingBinding(ConstraintLayout constraintLayout, TextView textView, LinearLayout linearLayout, TextView textView2, ImageView imageView, TextView textView3) {
        this.rootView = constraintLayout;
        this.textView1 = textView;
        this.linearLayout = linearLayout;
        this.textView2 = textView2;
        this.imageView = imageView;
        this.textView3 = textView3;
    }

    @Override 
    public final View b() {
        return this.rootView;
    }
}
