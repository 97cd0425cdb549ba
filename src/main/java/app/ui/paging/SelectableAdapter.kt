/*
 * Subclasses supply currentList and create the holders. Each bind copies the adapter's current
 * clickListener into the holder, so a listener changed later reaches only holders bound
 * afterwards.
 */
package app.ui.paging

import androidx.recyclerview.widget.RecyclerView
import db.ItemClickListener

/**
 * Rows of [currentList]; each bound holder gets the row's model and the [clickListener].
 */
abstract class SelectableAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract val currentList: List<Any?>

    var clickListener: ItemClickListener? = null

    override fun getItemCount(): Int = currentList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SelectableViewHolder).apply {
            clickListener = this@SelectableAdapter.clickListener
            bind(currentList[position])
        }
    }
}
