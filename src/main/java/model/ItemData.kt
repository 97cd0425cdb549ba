package model

/** Same as [recycler.ItemData]. */
typealias ItemData = recycler.ItemData
