/*
 * Items are added one at a time; getItems returns an untyped collection.
 */
package app.items

/** A collection told of each item added, which lists its items. */
interface ItemCollection {
    fun onItemAdded(item: Item)

    fun getItems(): Collection<*>

    fun isEmpty(): Boolean
}
