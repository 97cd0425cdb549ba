package app.holder

/** What a list item's popup menu acts on: the screen that owns the list ([owner]) and the item ([payload]). */
class ItemBinding(val owner: Any, val payload: Any)
