/*
 * Binds the fragment_comment layout, whose LinearLayoutCompat root holds two TextViews, a
 * ConstraintLayout and a SlayerComposerWidget. inflate creates the tree, optionally attaches it to
 * parent, then hands it to bind. bind looks up text_view1, constraint_layout, text_view2 and
 * comment_input in that order and throws, naming the first one absent.
 */
package com.lorroren.dslayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorroren.dslayer.widget.SlayerComposerWidget;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

public final class FragmentCommentBinding implements ViewBinding {
    public final ConstraintLayout constraintLayout;
    public final SlayerComposerWidget commentInput;

    public final LinearLayoutCompat rootView;

    public final TextView textView1;
    
    public final TextView textView2;
    
    /**
     * textView1 and textView2 share a type and sit in the second and fourth positions. Swapping
     * them compiles but binds each field to the other view.
     */
    public FragmentCommentBinding(
        LinearLayoutCompat rootView,
        TextView textView1,
        ConstraintLayout constraintLayout,
        TextView textView2,
        SlayerComposerWidget commentInput
    ) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.constraintLayout = constraintLayout;
        this.textView2 = textView2;
        this.commentInput = commentInput;
    }

    public static FragmentCommentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets parent supply the root's layout params while
        // leaving the add to the step below. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Attachment happens before bind, so a bind failure leaves the inflated tree already
        // inside parent.
        return bind(root);
    }

    // Looks up every required child view by its id; the first missing one is reported by name.
    public static FragmentCommentBinding bind(View rootView) {
        int id;
        missingId: {
            TextView textView1 = ViewBindings.findChildViewById(rootView, R.id.text_view1);
            if (textView1 == null) {
                id = R.id.text_view1;
                break missingId;
            }
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, R.id.constraint_layout);
            if (constraintLayout == null) {
                id = R.id.constraint_layout;
                break missingId;
            }
            TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.text_view2);
            if (textView2 == null) {
                id = R.id.text_view2;
                break missingId;
            }
            SlayerComposerWidget commentInput = ViewBindings.findChildViewById(rootView, R.id.comment_input);
            if (commentInput == null) {
                id = R.id.comment_input;
                break missingId;
            }
            // Reached only when all four lookups succeeded; the root must be a LinearLayoutCompat
            // for the cast.
            return new FragmentCommentBinding((LinearLayoutCompat) rootView, textView1, constraintLayout, textView2, commentInput);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // Example: with text_view1 present but constraint_layout and comment_input missing, the
        // message names constraint_layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
