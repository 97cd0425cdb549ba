package com.lorroren.dslayer.databinding;

import android.view.View;

import com.lorroren.dslayer.widget.image.SlayerAvatar;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

import io.wax911.support.custom.widget.SingleLineTextView;

import m2.a;

public final class UsersProfileFragmentBinding implements a {
    public final MaterialButton button;

    public final SlayerAvatar avatar;

    public final Chip chip;

    public final PieChart pieChart;

    public final ProgressLayout progressLayout;

    public final ProgressLayout rootView;

    public final SingleLineTextView textView1;

    public final SingleLineTextView textView2;

    /**
     * Same-typed arguments bind by position. The first ProgressLayout is rootView and the fifth is
     * progressLayout. The third SingleLineTextView becomes textView1 and the sixth becomes
     * textView2. Swapping either pair compiles silently.
     */
    public UsersProfileFragmentBinding(
        ProgressLayout progressLayout,
        MaterialButton materialButton,
        SingleLineTextView singleLineTextView,
        Chip chip2,
        ProgressLayout progressLayout2,
        SingleLineTextView singleLineTextView2,
        SlayerAvatar slayerAvatar,
        PieChart pieChart2
    ) {
        this.rootView = progressLayout;
        this.button = materialButton;
        this.textView1 = singleLineTextView;
        this.chip = chip2;
        this.progressLayout = progressLayout2;
        this.textView2 = singleLineTextView2;
        this.avatar = slayerAvatar;
        this.pieChart = pieChart2;
    }

    @Override
    public final View b() {
        return this.rootView;
    }
}
