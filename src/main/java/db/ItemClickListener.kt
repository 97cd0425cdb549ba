package db

import android.view.View
import recycler.ItemData

/** Clicks on a list row: [target] is the view clicked, [data] the row's position and model. */
interface ItemClickListener {

    fun onItemClick(target: View, data: ItemData)

    fun onItemLongClick(target: View, data: ItemData)
}
