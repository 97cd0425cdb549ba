/*
 * Composes a screen from nested bindings: the ProgressLayout root contains an overview section, a
 * synopsis section and two actors sections, each wrapped by its own binding class. bind finds each
 * section's root view by id and at once calls that section's bind on it. A failure can therefore
 * come from this method, naming the section id, or from inside a section's bind;
 * SectionSynopsisBinding.bind and SectionActorsBinding.bind throw for views missing inside their
 * section. The two actors sections reuse SectionActorsBinding, giving two independent bindings
 * over separate subtrees.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;

import com.nguyenhoanglam.progresslayout.ProgressLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

public final class FragmentSeriesDetailBinding implements ViewBinding {
    /**
     * When built by bind this is the root itself, the same object as rootView.
     */
    public final ProgressLayout progressLayout;

    public final SectionActorsBinding actorsSection1;

    public final SectionActorsBinding actorsSection2;

    public final SectionOverviewBinding overviewSection;

    public final ProgressLayout rootView;

    public final SectionSynopsisBinding synopsisSection;

    /**
     * The first ProgressLayout is rootView and the second is progressLayout. The first actors
     * section becomes actorsSection1 and the second becomes actorsSection2. Each section is its
     * own binding with its own getRoot.
     */
    public FragmentSeriesDetailBinding(
        ProgressLayout rootView,
        ProgressLayout progressLayout,
        SectionOverviewBinding overviewSection,
        SectionSynopsisBinding synopsisSection,
        SectionActorsBinding actorsSection1,
        SectionActorsBinding actorsSection2
    ) {
        this.rootView = rootView;
        this.progressLayout = progressLayout;
        this.overviewSection = overviewSection;
        this.synopsisSection = synopsisSection;
        this.actorsSection1 = actorsSection1;
        this.actorsSection2 = actorsSection2;
    }

    // Looks up every required child view by its id; the first missing one is reported by name.
    public static FragmentSeriesDetailBinding bind(View rootView) {
        int id;
        missingId: {
            // The root view carries this id itself, so it needs no lookup.
            ProgressLayout progressLayout = (ProgressLayout) rootView;
            // The root was already cast above, so a non-ProgressLayout root throws
            // ClassCastException before any section is looked up.
            View overviewSection = ViewBindings.findChildViewById(rootView, R.id.overview_section);
            if (overviewSection == null) {
                id = R.id.overview_section;
                break missingId;
            }
            // The overview section is bound before the synopsis section is looked up, so sections
            // are bound strictly one after another.
            SectionOverviewBinding overviewSectionBinding = SectionOverviewBinding.bind(overviewSection);
            View synopsisSection = ViewBindings.findChildViewById(rootView, R.id.synopsis_section);
            if (synopsisSection == null) {
                id = R.id.synopsis_section;
                break missingId;
            }
            SectionSynopsisBinding synopsisSectionBinding = SectionSynopsisBinding.bind(synopsisSection);
            // actors_section1 and actors_section2 are separate ids. Each is bound on its own with
            // SectionActorsBinding, and each can fail on its own.
            View actorsSection1 = ViewBindings.findChildViewById(rootView, R.id.actors_section1);
            if (actorsSection1 == null) {
                id = R.id.actors_section1;
                break missingId;
            }
            SectionActorsBinding actorsSection1Binding = SectionActorsBinding.bind(actorsSection1);
            View actorsSection2 = ViewBindings.findChildViewById(rootView, R.id.actors_section2);
            if (actorsSection2 == null) {
                id = R.id.actors_section2;
                break missingId;
            }
            SectionActorsBinding actorsSection2Binding = SectionActorsBinding.bind(actorsSection2);
            // progressLayout is the root itself, so rootView and progressLayout refer to the same
            // ProgressLayout.
            return new FragmentSeriesDetailBinding((ProgressLayout) rootView, progressLayout, overviewSectionBinding, synopsisSectionBinding, actorsSection1Binding, actorsSection2Binding);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // Example: if synopsis_section is absent, the overview section has already been bound, the
        // message names synopsis_section, and the actors sections are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
