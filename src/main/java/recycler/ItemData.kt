package recycler

/** A clicked list item: its adapter position and its model. */
class ItemData(val position: Int, val model: Any?)
