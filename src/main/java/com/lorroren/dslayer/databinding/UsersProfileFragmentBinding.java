/*
 * Binds a profile layout whose ProgressLayout root holds a MaterialButton, two
 * SingleLineTextViews, a Chip, a SlayerAvatar and a PieChart. inflate creates
 * users_profile_fragment, optionally attaches it to parent, then calls bind. bind looks up block,
 * text_view1, chip, text_view2, user_image and user_stats_bar_chart in that order and throws,
 * naming the first one absent. progressLayout is not looked up; bind takes it from the root, so in
 * a binding from bind it is the same object as rootView.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import com.lorroren.dslayer.widget.image.SlayerAvatar;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

import io.wax911.support.custom.widget.SingleLineTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

public final class UsersProfileFragmentBinding implements ViewBinding {
    public final MaterialButton block;

    public final SlayerAvatar userImage;

    public final Chip chip;

    /**
     * Holds a PieChart, the type bind assigns the user_stats_bar_chart view to.
     */
    public final PieChart userStatsBarChart;

    /**
     * Same object as rootView when the binding is built by bind.
     */
    public final ProgressLayout progressLayout;

    public final ProgressLayout rootView;

    public final SingleLineTextView textView1;

    public final SingleLineTextView textView2;

    /**
     * Eight positional arguments, with ProgressLayout first and fifth and SingleLineTextView third
     * and sixth; swapping either pair compiles but crosses the fields.
     */
    public UsersProfileFragmentBinding(
        ProgressLayout rootView,
        MaterialButton block,
        SingleLineTextView textView1,
        Chip chip,
        ProgressLayout progressLayout,
        SingleLineTextView textView2,
        SlayerAvatar userImage,
        PieChart userStatsBarChart
    ) {
        this.rootView = rootView;
        this.block = block;
        this.textView1 = textView1;
        this.chip = chip;
        this.progressLayout = progressLayout;
        this.textView2 = textView2;
        this.userImage = userImage;
        this.userStatsBarChart = userStatsBarChart;
    }

    public static UsersProfileFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets parent supply layout params while the add is
        // done by hand below.
        View root = inflater.inflate(R.layout.users_profile_fragment, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The view is attached before
            // bind, so it stays in parent even if bind throws.
            parent.addView(root);
        }
        return bind(root);
    }

    // Looks up every required child view by its id; the first missing one is reported by name.
    public static UsersProfileFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            MaterialButton block = ViewBindings.findChildViewById(rootView, R.id.block);
            if (block == null) {
                id = R.id.block;
                break missingId;
            }
            SingleLineTextView textView1 = ViewBindings.findChildViewById(rootView, R.id.text_view1);
            if (textView1 == null) {
                id = R.id.text_view1;
                break missingId;
            }
            Chip chip = ViewBindings.findChildViewById(rootView, R.id.chip);
            if (chip == null) {
                id = R.id.chip;
                break missingId;
            }
            // The root view carries this id itself, so it needs no lookup.
            ProgressLayout progressLayout = (ProgressLayout) rootView;
            // By this point the root has already been cast to ProgressLayout, so a root of another
            // type fails with ClassCastException before text_view2 is looked up.
            SingleLineTextView textView2 = ViewBindings.findChildViewById(rootView, R.id.text_view2);
            if (textView2 == null) {
                id = R.id.text_view2;
                break missingId;
            }
            SlayerAvatar userImage = ViewBindings.findChildViewById(rootView, R.id.user_image);
            if (userImage == null) {
                id = R.id.user_image;
                break missingId;
            }
            // The last lookup; with all earlier views found, this is the only id left that can be
            // reported.
            PieChart userStatsBarChart = ViewBindings.findChildViewById(rootView, R.id.user_stats_bar_chart);
            if (userStatsBarChart == null) {
                id = R.id.user_stats_bar_chart;
                break missingId;
            }
            return new UsersProfileFragmentBinding((ProgressLayout) rootView, block, textView1, chip, progressLayout, textView2, userImage, userStatsBarChart);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // Example: if chip and user_image are both missing, chip is named, because it is checked
        // third and user_image fifth.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
