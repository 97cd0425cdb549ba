package recycler

/** A list row: its adapter [position] and its [model]. */
class ItemData(val position: Int, val model: Any?)
