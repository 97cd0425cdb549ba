package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;

import com.lorroren.dslayer.widget.ErrorView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import m2.a;

public final class DramaStatFragmentBinding implements a {
    public final LinearLayout rootView;

    public final BarChart barChart;

    public final ErrorView errorView;

    public final PieChart pieChart;

    public final ProgressBar progressBar;

    public final NestedScrollView scrollView;

    /**
     * Every argument has a distinct type, so a misordered call fails to compile rather than
     * binding the wrong view.
     */
    public DramaStatFragmentBinding(LinearLayout linearLayout, NestedScrollView nestedScrollView, ErrorView errorView, ProgressBar progressBar2, BarChart barChart2, PieChart pieChart2) {
        this.rootView = linearLayout;
        this.scrollView = nestedScrollView;
        this.errorView = errorView;
        this.progressBar = progressBar2;
        this.barChart = barChart2;
        this.pieChart = pieChart2;
    }

    /**
     * b hands out only the LinearLayout root; the charts and scroll view are reached through their
     * fields.
     */
    @Override 
    public final View b() {
        return this.rootView;
    }
}
