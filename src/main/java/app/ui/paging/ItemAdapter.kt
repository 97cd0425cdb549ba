/*
 * After items() is replaced, notifyDataSetChanged must be called for the view to redraw.
 */
package app.ui.paging

/**
 * An adapter whose items ItemFilter replaces: items() is the live, mutable collection it shows.
 */
interface ItemAdapter<T> {
    fun items(): MutableCollection<T>

    fun notifyDataSetChanged()
}
