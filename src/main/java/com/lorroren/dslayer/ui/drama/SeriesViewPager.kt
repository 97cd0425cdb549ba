/*
 * Supplies the series screen's tab pages. The init block fills the inherited fragments list from a
 * string array resource, and createFragment builds each position's fragment from the shared args
 * bundle.
 */
package com.lorroren.dslayer.ui.drama

import androidx.fragment.app.FragmentActivity
import com.lorroren.dslayer.R
import com.lorroren.dslayer.ui.comment.CommentFragment
import com.lorroren.dslayer.ui.drama.episodes.EpisodeFragment
import com.lorroren.dslayer.ui.drama.info.SeriesFragment
import com.lorroren.dslayer.ui.drama.review.ReviewFragment
import com.lorroren.dslayer.ui.drama.stat.DramaStatFragment
import fragment.PagerAdapterBase

class SeriesViewPager(context: FragmentActivity) : PagerAdapterBase(context) {

    init {
        // Clearing first leaves the list holding only the array's entries, whatever the base class
        // added.
        if (fragments.isNotEmpty()) {
            fragments.clear()
        }

        fragments.addAll(
            context.resources
                .getStringArray(R.array.tab_drawable)
        )
    }

    /**
     * Positions 0 to 2 map to fixed tabs, 4 to the series' comments, and position 3 or higher
     * otherwise yields ReviewFragment.
     */
    override fun createFragment(position: Int) = when (position) {
        0 -> SeriesFragment.create(args)
        1 -> EpisodeFragment.create(args)
        // This tab is constructed directly and gets args as its arguments.
        2 -> DramaStatFragment().apply { arguments = args }
        4 -> CommentFragment.seriesComments(args)
        else -> ReviewFragment.create(args)
    }

}
