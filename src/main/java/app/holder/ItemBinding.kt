package app.holder

/** A list item's binding: the screen that owns the list, and the item's data. */
class ItemBinding(@JvmField val owner: Any?, @JvmField val payload: Any?)
