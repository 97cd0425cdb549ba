/*
 * Reacts to paging status changes for a PublishedFragment. When loading finishes, it shows a toast
 * and swaps the progress layout to its content. When the data is invalidated, it empties the
 * adapter and asks the fragment to reload the list.
 */
package com.lorroren.dslayer.ui.browse

import android.widget.Toast
import androidx.lifecycle.Observer
import com.lorroren.dslayer.R
import paging.PagingState
import paging.PagingStatus

class PublishedStateObserver(
    val fragment: PublishedFragment
) : Observer<PagingStatus?> {

  override fun onChanged(paging: PagingStatus?) {
    when (paging?.state) {
      PagingState.FINISHED -> {
        Toast.makeText(fragment.context, R.string.recycler_finished, Toast.LENGTH_SHORT).show()
        fragment.binding.progressLayout.showContent()
      }
      PagingState.INVALIDATED -> {
        // The fragment's adapter must be a SeriesItemAdapter, or this cast throws
        // ClassCastException.
        val adapter = (fragment.adapter as SeriesItemAdapter)
        adapter.clearItems()
        fragment.refreshList()
      }
      else -> fragment.toString()
    }
  }
}
