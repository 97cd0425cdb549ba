/*
 * Orders episodes by numeric number, with ties broken by id, and reverses everything for any mode
 * other than 0.
 */
package com.lorroren.dslayer.ui.drama.episodes

import com.lorroren.dslayer.model.media.Episode

/**
 * Orders episodes by their number: [mode] 0 first to last, any other mode last to first. Episodes
 * without a number come after numbered ones, in id order.
 */
class EpisodeComparator(private val mode: Int) : Comparator<Episode> {

    override fun compare(a: Episode, b: Episode): Int {
        // A missing or non-numeric number counts as Int.MAX_VALUE, so such episodes sort last in
        // mode 0 and first otherwise; as numbers, "3" comes before "12".
        val first = a.episodeNumber?.toIntOrNull() ?: Int.MAX_VALUE
        val second = b.episodeNumber?.toIntOrNull() ?: Int.MAX_VALUE
        val order = compareValues(first, second).takeIf { it != 0 } ?: compareValues(a.id, b.id)
        return if (mode == 0) order else -order
    }
}
