package adapter

/** Same as [recycler.ItemData]. */
typealias ListItem = recycler.ItemData
