/*
 * Binds a dialog's string list to RecyclerView rows and turns a row click into one selection
 * callback followed by dismissing the dialog. disabledItems is checked on every bind, so a row
 * always takes the enabled state of the position it is bound at.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.R
import com.afollestad.materialdialogs.MaterialDialog

/**
 * The plain list of a dialog (material-dialogs keeps its own internal): a row per item, in the
 * library's list item layout. A click on an enabled row calls [selection] with the dialog, the
 * index and the text, then closes the dialog. Rows at [disabledItems] take no clicks.
 * [waitForPositiveButton] is kept as the library's list takes it; a dialog with no action buttons
 * reports the click at once either way.
 */
class PlainListAdapter(
    private val dialog: MaterialDialog,
    var items: List<String>,
    private val disabledItems: IntArray?,
    private val waitForPositiveButton: Boolean,
    var selection: ((MaterialDialog, Int, String) -> Unit)?
) : RecyclerView.Adapter<PlainListAdapter.ItemHolder>() {

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView? = view.findViewById(R.id.md_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.md_listitem, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.title?.text = items[position]
        // A null disabledItems enables every row; with disabledItems [2], only position 2 is
        // disabled.
        val enabled = disabledItems?.contains(position) != true
        holder.itemView.isEnabled = enabled
        holder.itemView.setOnClickListener(if (!enabled) null else View.OnClickListener {
            // The position is read at click time, so a row that moved still reports its current
            // index, and a row no longer in the adapter reports nothing.
            val index = holder.adapterPosition
            if (index == RecyclerView.NO_POSITION) return@OnClickListener
            selection?.invoke(dialog, index, items[index])
            // The dialog is dismissed even when selection is null.
            dialog.dismiss()
        })
    }

    override fun getItemCount(): Int = items.size
}
