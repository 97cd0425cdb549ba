/*
 * Inflates the widget_comment_action layout into a given LinearLayoutCompat and binds five
 * WidgetLoadingButtons and two AppCompatImageViews under a LinearLayout root. inflate is the only
 * factory. It always attaches the result to parent, then checks each child in turn, nesting each
 * lookup in the success of the one before. The constructor takes the children in that interleaved
 * lookup order, not grouped by type as the fields are declared.
 */
package com.lorroren.dslayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.lorroren.dslayer.R;
import com.lorroren.dslayer.widget.WidgetLoadingButton;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WidgetCommentActionBinding implements ViewBinding {
    public final WidgetLoadingButton button1;

    public final WidgetLoadingButton button2;

    public final WidgetLoadingButton button3;

    public final WidgetLoadingButton button4;

    public final WidgetLoadingButton button5;

    public final AppCompatImageView imageView1;

    public final AppCompatImageView imageView2;

    public final LinearLayout rootView;

    /**
     * Five WidgetLoadingButton and two AppCompatImageView arguments: position alone maps each view
     * to its numbered field, so swapping any two of one type compiles.
     */
    public WidgetCommentActionBinding(
        LinearLayout rootView,
        WidgetLoadingButton button1,
        WidgetLoadingButton button2,
        AppCompatImageView imageView1,
        WidgetLoadingButton button3,
        WidgetLoadingButton button4,
        AppCompatImageView imageView2,
        WidgetLoadingButton button5
    ) {
        this.rootView = rootView;
        this.button1 = button1;
        this.button2 = button2;
        this.imageView1 = imageView1;
        this.button3 = button3;
        this.button4 = button4;
        this.imageView2 = imageView2;
        this.button5 = button5;
    }

    /**
     * Inflates against parent without attaching, so the root gets that parent's layout
     * params, and then adds it explicitly. Because addView runs before any lookup, a missing
     * required view throws with the layout already attached to the parent. Views are checked in
     * the order button1, button2, imageView1, button3, button4, imageView2, button5.
     */
    public static WidgetCommentActionBinding inflate(LayoutInflater inflater, LinearLayoutCompat parent) {
        View root = inflater.inflate(R.layout.widget_comment_action, parent, false);
        // parent must be non-null, or this call throws NullPointerException before any lookup is
        // made.
        parent.addView(root);
        // id tracks the last looked-up view so a missing one can be reported by name
        int id = R.id.button1;
        WidgetLoadingButton button1 = (WidgetLoadingButton) ViewBindings.findChildViewById(root, R.id.button1);
        if (button1 != null) {
            // Before each lookup, id moves to the id about to be checked, so when a lookup returns
            // null, id already names it.
            id = R.id.button2;
            WidgetLoadingButton button2 = (WidgetLoadingButton) ViewBindings.findChildViewById(root, R.id.button2);
            if (button2 != null) {
                id = R.id.imageView1;
                AppCompatImageView imageView1 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.imageView1);
                if (imageView1 != null) {
                    id = R.id.button3;
                    WidgetLoadingButton button3 = (WidgetLoadingButton) ViewBindings.findChildViewById(root, R.id.button3);
                    if (button3 != null) {
                        id = R.id.button4;
                        WidgetLoadingButton button4 = (WidgetLoadingButton) ViewBindings.findChildViewById(root, R.id.button4);
                        if (button4 != null) {
                            id = R.id.imageView2;
                            AppCompatImageView imageView2 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.imageView2);
                            if (imageView2 != null) {
                                id = R.id.button5;
                                WidgetLoadingButton button5 = (WidgetLoadingButton) ViewBindings.findChildViewById(root, R.id.button5);
                                if (button5 != null) {
                                    // Reached only with all seven views non-null. The root must be
                                    // a LinearLayout for this cast, even though parent is a
                                    // LinearLayoutCompat.
                                    return new WidgetCommentActionBinding((LinearLayout) root, button1, button2,
                                            imageView1, button3, button4,
                                            imageView2, button5);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with button1 to button3 and imageView1 found but button4 null, id was set to
        // button4 before its lookup, so the message names button4.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
