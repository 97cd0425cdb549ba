package recycler

import action.SupportAction
import androidx.recyclerview.widget.RecyclerView
import app.ui.paging.SelectableViewHolder
import db.ItemClickListener
import mvp.SupportPresenter

/**
 * Rows of [T], one page after another: [setItems] replaces them (first page, refresh), [addItems]
 * appends the next page. Each bound holder gets the row's model, the [clickListener] and the
 * [selection].
 */
abstract class PagingAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<T> = ArrayList()

    var clickListener: ItemClickListener? = null

    var selection: SupportAction? = null

    var presenter: SupportPresenter<*, *, *>? = null

    fun hasItems(): Boolean = items.isNotEmpty()

    fun setItems(list: List<T>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun addItems(list: List<T>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /** Replaces the row whose model equals [item]. */
    fun updateItem(item: T) {
        val index = items.indexOf(item)
        if (index != -1) {
            items[index] = item
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SelectableViewHolder).apply {
            clickListener = this@PagingAdapter.clickListener
            manager = selection
            // A selected row shows as activated, also after a rebind; a cleared selection unmarks it.
            itemView.isActivated = selection?.selectedItems?.contains(items[position]) == true
            bind(items[position])
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? SelectableViewHolder)?.unbind()
    }
}
