package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.xw.repo.BubbleSeekBar;

import m2.a;

public final class ContentServerBinding implements a {
    public final Group group;

    public final ProgressBar progressBar;

    public final ConstraintLayout rootView;

    public final BubbleSeekBar seekBar;

    public final TextView textView;

    /**
     * Arguments bind by position, and their order differs from the field order: the TextView comes
     * third and the ProgressBar fourth. Only the ConstraintLayout is returned by b.
     */
    public ContentServerBinding(
        ConstraintLayout constraintLayout,
        Group group,
        TextView textView,
        ProgressBar progressBar,
        BubbleSeekBar bubbleSeekBar,
        RecyclerView recyclerView
    ) {
        this.rootView = constraintLayout;
        this.group = group;
        this.textView = textView;
        this.progressBar = progressBar;
        this.seekBar = bubbleSeekBar;
    }

    @Override
    public final View b() {
        return this.rootView;
    }
}
