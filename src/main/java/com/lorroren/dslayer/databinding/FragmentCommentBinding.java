package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorroren.dslayer.widget.SlayerComposerWidget;

import m2.a;

public final class FragmentCommentBinding implements a {
    public final ConstraintLayout constraintLayout;
    public final SlayerComposerWidget composerWidget;

    public final LinearLayoutCompat rootView;

    public final TextView textView1;
    
    public final TextView textView2;
    
    /**
     * Both TextViews share a type and bind by position. The second argument becomes textView1 and
     * the fourth becomes textView2, with the ConstraintLayout between them.
     */
    public FragmentCommentBinding(
        LinearLayoutCompat linearLayoutCompat,
        TextView textView,
        ConstraintLayout constraintLayout2,
        TextView textView2,
        SlayerComposerWidget slayerComposerWidget
    ) {
        this.rootView = linearLayoutCompat;
        this.textView1 = textView;
        this.constraintLayout = constraintLayout2;
        this.textView2 = textView2;
        this.composerWidget = slayerComposerWidget;
    }

    @Override
    public final View b() {
        return this.rootView;
    }
}
