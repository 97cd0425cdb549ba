package com.lorroren.dslayer.util

import android.content.Context
import com.github.mikephil.charting.data.PieEntry
import com.lorroren.dslayer.R
import com.lorroren.dslayer.model.user.User

object BarChartUtil {

    /**
     * One slice per list of the [user] (favourites, plan to watch, watched, watching, on hold,
     * dropped), in the order of the chart's colours, labelled with the list and its count; none
     * when all the lists are empty.
     */
    fun buildChartEntries(context: Context, user: User): List<PieEntry> {
        val counts = listOf(
            R.string.drama_favorite to user.total_drama_user_favorites,
            R.string.drama_plan_to_watch to user.total_drama_user_plan_to_watch,
            R.string.drama_watched to user.total_drama_user_watched,
            R.string.drama_watching to user.total_drama_user_watching,
            R.string.drama_on_hold to user.total_drama_user_on_hold,
            R.string.drama_dropped to user.total_drama_user_dropped
        ).map { (label, count) -> label to (count ?: 0) }
        if (counts.all { it.second == 0 }) return emptyList()
        return counts.map { (label, count) ->
            PieEntry(count.toFloat(), context.getString(label) + " : " + count)
        }
    }
}
