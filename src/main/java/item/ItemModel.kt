package item

/** Same as [recycler.ItemData]. */
typealias ItemModel = recycler.ItemData
