/*
 * Forwards a long press on a grid row to the holder's handleLongClick with its series. The
 * holder's result tells Android whether the press was consumed.
 */
package com.lorroren.dslayer.ui.browse

import android.view.View
import com.lorroren.dslayer.model.media.Series

/**
 * A long press on a grid row (type 0 card, 1 poster) selects or deselects the series while the
 * list's selection mode is on.
 */
class SeriesLongClickListener(
    val type: Int,
    val holder: SeriesItemAdapter.SeriesViewHolder,
    val series: Series
) : View.OnLongClickListener {

  override fun onLongClick(v: View): Boolean = holder.handleLongClick(v, series)
}
