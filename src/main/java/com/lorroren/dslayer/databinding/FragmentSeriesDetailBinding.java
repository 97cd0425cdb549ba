package com.lorroren.dslayer.databinding;

import android.view.View;

import com.nguyenhoanglam.progresslayout.ProgressLayout;

import m2.a;

public final class FragmentSeriesDetailBinding implements a {
    public final ProgressLayout progressLayout;

    public final SectionActorsBinding actorsSection1;

    public final SectionActorsBinding actorsSection2;

    public final SectionOverviewBinding overviewSection;

    public final ProgressLayout rootView;

    public final SectionSynopsisBinding synopsisSection;

    /**
     * The first ProgressLayout is rootView and the second is progressLayout. The first actors
     * section becomes actorsSection1 and the second becomes actorsSection2. Each section is its
     * own binding with its own b.
     */
    public FragmentSeriesDetailBinding(
        ProgressLayout progressLayout,
        ProgressLayout progressLayout2,
        SectionOverviewBinding sectionOverviewBinding,
        SectionSynopsisBinding sectionSynopsisBinding,
        SectionActorsBinding sectionActorsBinding,
        SectionActorsBinding sectionActorsBinding2
    ) {
        this.rootView = progressLayout;
        this.progressLayout = progressLayout2;
        this.overviewSection = sectionOverviewBinding;
        this.synopsisSection = sectionSynopsisBinding;
        this.actorsSection1 = sectionActorsBinding;
        this.actorsSection2 = sectionActorsBinding2;
    }

    @Override
    public final View b() {
        return this.rootView;
    }
}
