package list

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.list.customListAdapter
import com.afollestad.materialdialogs.list.getListAdapter
import dialog.AppDialog

/** The list adapter of a dialog, as material-dialogs keeps it. */
object DialogLists {

    fun getListAdapter(dialog: AppDialog): RecyclerView.Adapter<*>? = dialog.getListAdapter()

    fun setListAdapter(dialog: AppDialog, adapter: RecyclerView.Adapter<*>) {
        dialog.customListAdapter(adapter)
    }
}
