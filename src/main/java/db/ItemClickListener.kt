package db

import android.view.View
import recycler.ItemData

/** Told of clicks and long clicks on a list item: the clicked view and the item's position and model. */
interface ItemClickListener {
    fun onItemClick(target: View, data: ItemData)

    fun onItemLongClick(target: View, data: ItemData)
}
