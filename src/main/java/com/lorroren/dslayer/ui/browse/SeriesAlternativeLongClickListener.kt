/*
 * Hands a long press on a list row to its holder's handleLongClick with the row's series, and
 * returns whether the holder consumed it.
 */
package com.lorroren.dslayer.ui.browse

import android.view.View
import com.lorroren.dslayer.model.media.Series

/**
 * A long press on a list row (type 0 card, 1 poster), as SeriesLongClickListener does for the
 * grid.
 */
class SeriesAlternativeLongClickListener(
    val holder: SeriesItemAdapter.SeriesViewHolderAlternative,
    val series: Series,
    val type: Int
) : View.OnLongClickListener {

  override fun onLongClick(v: View): Boolean = holder.handleLongClick(v, series)
}
