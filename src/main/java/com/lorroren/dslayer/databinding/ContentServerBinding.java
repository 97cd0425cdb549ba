/*
 * Gives typed access to a ConstraintLayout screen holding a content Group, a TextView, a
 * ProgressBar, a BubbleSeekBar and a RecyclerView. Only bind is offered, so callers inflate the
 * layout themselves and pass in its root. bind checks the children in the order content_group,
 * text_view, progress, seek_bar, recycler_view. It stops at the first one missing and throws with
 * its resource name; otherwise it passes them to the constructor in that same order.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.xw.repo.BubbleSeekBar;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

public final class ContentServerBinding implements ViewBinding {
    /**
     * A Group is a ConstraintLayout helper that does not contain its views; setting its visibility
     * applies to the views it references.
     */
    public final Group contentGroup;

    public final ProgressBar progress;

    public final RecyclerView recyclerView;

    public final ConstraintLayout rootView;

    public final BubbleSeekBar seekBar;

    public final TextView textView;

    /**
     * Arguments bind by position, and their order differs from the field order: the TextView comes
     * third and the ProgressBar fourth. Only the ConstraintLayout is returned by getRoot.
     */
    public ContentServerBinding(
        ConstraintLayout rootView,
        Group contentGroup,
        TextView textView,
        ProgressBar progress,
        BubbleSeekBar seekBar,
        RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.contentGroup = contentGroup;
        this.textView = textView;
        this.progress = progress;
        this.seekBar = seekBar;
        this.recyclerView = recyclerView;
    }

    // Looks up every required child view by its id; the first missing one is reported by name.
    public static ContentServerBinding bind(View rootView) {
        int id;
        missingId: {
            // ViewBindings.findChildViewById searches the root's children, not the root itself, so
            // this id has to sit on a descendant.
            Group contentGroup = ViewBindings.findChildViewById(rootView, R.id.content_group);
            if (contentGroup == null) {
                id = R.id.content_group;
                break missingId;
            }
            TextView textView = ViewBindings.findChildViewById(rootView, R.id.text_view);
            if (textView == null) {
                id = R.id.text_view;
                break missingId;
            }
            ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
            if (progress == null) {
                id = R.id.progress;
                break missingId;
            }
            BubbleSeekBar seekBar = ViewBindings.findChildViewById(rootView, R.id.seek_bar);
            if (seekBar == null) {
                id = R.id.seek_bar;
                break missingId;
            }
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
            if (recyclerView == null) {
                id = R.id.recycler_view;
                break missingId;
            }
            // Reaching this line means all five lookups returned non-null. The cast additionally
            // requires the root to be a ConstraintLayout.
            return new ContentServerBinding((ConstraintLayout) rootView, contentGroup, textView, progress, seekBar, recyclerView);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // Example: with seek_bar and recycler_view both absent, the exception names only seek_bar,
        // since the block is left at the first failure and recycler_view is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
