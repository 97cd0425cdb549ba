/*
 * Binds a LinearLayout screen that shows a NestedScrollView of content, an ErrorView, a
 * ProgressBar, a BarChart and a PieChart. bind is the only factory. It looks the five children up
 * in the order content_group, error_view, progress, rating_chart, user_stats_bar_chart and throws,
 * naming the first one absent. It then passes them to the constructor in that same order.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;

import com.lorroren.dslayer.widget.ErrorView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

public final class DramaStatFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final BarChart ratingChart;

    public final ErrorView errorView;

    /**
     * Holds a PieChart, the type bind assigns the user_stats_bar_chart view to.
     */
    public final PieChart userStatsBarChart;

    public final ProgressBar progress;

    /**
     * Typed as NestedScrollView, so the view with id content_group must be one; otherwise the
     * assignment in bind fails with ClassCastException.
     */
    public final NestedScrollView contentGroup;

    /**
     * Each argument has a distinct type, so a misordered call fails to compile rather than
     * crossing fields.
     */
    public DramaStatFragmentBinding(LinearLayout rootView, NestedScrollView contentGroup, ErrorView errorView, ProgressBar progress, BarChart ratingChart, PieChart userStatsBarChart) {
        this.rootView = rootView;
        this.contentGroup = contentGroup;
        this.errorView = errorView;
        this.progress = progress;
        this.ratingChart = ratingChart;
        this.userStatsBarChart = userStatsBarChart;
    }

    // Looks up every required child view by its id; the first missing one is reported by name.
    public static DramaStatFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            NestedScrollView contentGroup = ViewBindings.findChildViewById(rootView, R.id.content_group);
            if (contentGroup == null) {
                id = R.id.content_group;
                break missingId;
            }
            ErrorView errorView = ViewBindings.findChildViewById(rootView, R.id.error_view);
            if (errorView == null) {
                id = R.id.error_view;
                break missingId;
            }
            ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
            if (progress == null) {
                id = R.id.progress;
                break missingId;
            }
            BarChart ratingChart = ViewBindings.findChildViewById(rootView, R.id.rating_chart);
            if (ratingChart == null) {
                id = R.id.rating_chart;
                break missingId;
            }
            PieChart userStatsBarChart = ViewBindings.findChildViewById(rootView, R.id.user_stats_bar_chart);
            if (userStatsBarChart == null) {
                id = R.id.user_stats_bar_chart;
                break missingId;
            }
            // All five children are present here. The root must still be a LinearLayout for this
            // cast to succeed.
            return new DramaStatFragmentBinding((LinearLayout) rootView, contentGroup, errorView, progress, ratingChart, userStatsBarChart);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // Example: if rating_chart and user_stats_bar_chart are both missing, only rating_chart is
        // reported, because the block is left at the first failure.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * getRoot hands out only the LinearLayout root; the charts and scroll view are reached through their
     * fields.
     */
    @Override 
    public final View getRoot() {
        return this.rootView;
    }
}
