/*
 * Hands a click on a list row to its holder's handleClick along with the row's series, so one
 * holder method serves every clickable view.
 */
package com.lorroren.dslayer.ui.browse

import android.view.View
import com.lorroren.dslayer.model.media.Series

/**
 * Clicks on a list row (type 0 episode line, 1 card, 2 poster), as SeriesClickListener does for
 * the grid.
 */
class SeriesAlternativeClickListener(
    val holder: SeriesItemAdapter.SeriesViewHolderAlternative,
    val series: Series,
    val type: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    holder.handleClick(v, series)
  }
}
