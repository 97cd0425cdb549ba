/*
 * Passes a click on an episode row's view to that row's holder, with the episode found at the
 * holder's position when the click happens.
 */
package com.lorroren.dslayer.ui.drama.episodes

import android.view.View

/**
 * Click on one of an episode row's views; [flag] tells which (0 watched icon, 1 thumbnail frame,
 * 2 thumbnail). The row hands the click and its episode to the list's listener.
 */
internal class EpisodeClickListener(
    private val holder: EpisodeAdapter.EpisodeViewHolder,
    private val flag: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.handleClick(v, holder.getEpisodeAt(holder.bindingAdapterPosition))
    }
}
