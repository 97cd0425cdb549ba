/*
 * Forwards a click on a series item to its view holder's handleClick, along with the clicked view
 * and the series; every type code leads to the same call.
 */
package com.lorroren.dslayer.ui.browse

import android.view.View
import com.lorroren.dslayer.model.media.Series

class SeriesClickListener(
    val holder: SeriesItemAdapter.SeriesViewHolder,
    val series: Series,
    val type: Int
) : View.OnClickListener {

  override fun onClick(v: View?) {

    when(type) {
      0 -> {
        holder.handleClick(v!!, series)
      }
      1 -> {
        holder.handleClick(v!!, series)
      }
      else -> {
        holder.handleClick(v!!, series)
      }
    }
  }
}
