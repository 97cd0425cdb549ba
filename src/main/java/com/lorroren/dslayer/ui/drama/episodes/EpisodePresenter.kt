package com.lorroren.dslayer.ui.drama.episodes

import android.content.Context
import com.lorroren.dslayer.model.media.Episode
import com.lorroren.dslayer.ui.base.presenter.BasePresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EpisodePresenter(context: Context) : BasePresenter(context) {

    /**
     * Falls back to 0 when preferences are unavailable or "episodes_flags" is unset.
     */
    var filterFlags = supportPreference?.sharedPreferences
            ?.getInt("episodes_flags", 0) ?: 0

    /**
     * Filter and sort episodes based on [filterFlags].
     *
     * @param episodes The list of episodes to filter and sort.
     * @return Filtered and sorted list of episodes [List]<[Episode]>.
     */
    suspend fun applyEpisodeFilters(episodes: List<Episode>): List<Episode> =
        withContext(Dispatchers.Default) {
            var items = episodes

            // Bits 1 and 2 select the filter: 2 keeps unwatched, 4 keeps watched, and 0 or 6 keeps
            // all. For example, flags 3 keep unwatched episodes and use comparator mode 1.
            when (filterFlags and 0b110) {
                2 -> {
                    items = items.filterNot { it?.watched == true }.toMutableList()
                }

                4 -> {
                    items = items.filter { it?.watched == true }.toMutableList()
                }
            }

            // Bit 0 alone picks the comparator mode.
            val comparator = when (filterFlags and 1) {
                0b0 -> EpisodeComparator(0)
                else -> EpisodeComparator(1)
            }

            // Returns a new sorted list, so the caller's list keeps its order.
            items.sortedWith(comparator)
        }

    companion object
}
