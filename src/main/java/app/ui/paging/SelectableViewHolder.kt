/*
 * Base RecyclerView holder that sends clicks either to a SelectionMode or to an ItemClickListener.
 * Subclasses bind data and call handleClick or handleLongClick from their own handlers. Both do
 * nothing while the holder has no adapter position. The framework callback onLongClick always
 * returns false, so long presses act only through handleLongClick.
 */
package app.ui.paging

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.lorroren.dslayer.model.media.Series
import androidx.recyclerview.widget.RecyclerView
import db.ItemClickListener
import recycler.ItemData
import selection.SelectionMode

abstract class SelectableViewHolder : RecyclerView.ViewHolder, View.OnClickListener, View.OnLongClickListener {

    var clickListener: ItemClickListener? = null

    var manager: SelectionMode? = null

    /**
     * Resolves the item view's context on first use and reuses it afterwards.
     */
    val lazyContext: Lazy<Context> = lazy { itemView.context }

    constructor(view: ViewGroup) : super(view)

    final override fun onLongClick(view: View): Boolean {
        return false
    }

    fun context(): Context {
        return lazyContext.value
    }

    /**
     * A click toggles only when selection mode is enabled and at least one item is already
     * selected. In every other case the listener gets the position and data.
     */
    fun handleClick(view: View, data: Any?) {
        val pos = getAdapterPosition()
        val valid = pos != RecyclerView.NO_POSITION
        if (valid) {
            val mng = manager
            if (mng != null) {
                // While selection is active, a click toggles the item instead of opening it
                if (mng.enabled) {
                    val selected = mng.selectedItems
                    if (!selected.isEmpty()) {
                        if (selected.contains(data)) {
                            mng.deselectItem(this, data)
                            return
                        }
                        mng.selectItem(this, data)
                        return
                    }
                }
            }
            val listener = clickListener
            if (listener != null) {
                listener.onItemClick(view, ItemData(pos, data))
            }
        }
    }

    /**
     * Unlike handleClick, this both toggles the selection and notifies the listener. It returns
     * true whenever the position is valid, even with no manager or listener.
     */
    fun handleLongClick(view: View, data: Series): Boolean {
        val pos = getAdapterPosition()
        var clicked = false
        val valid = pos != RecyclerView.NO_POSITION
        if (valid) {
            val mng = manager
            if (mng != null) {
                if (mng.enabled) {
                    if (mng.selectedItems.contains(data)) {
                        mng.deselectItem(this, data)
                    } else {
                        mng.selectItem(this, data)
                    }
                }
            }
            val listener = clickListener
            if (listener != null) {
                listener.onItemLongClick(view, ItemData(pos, data))
            }
            clicked = true
        }
        return clicked
    }

    abstract fun bind(data: Any?)

    abstract fun unbind()

}
