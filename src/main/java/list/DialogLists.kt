package list

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.list.customListAdapter
import com.afollestad.materialdialogs.list.getListAdapter
import com.afollestad.materialdialogs.MaterialDialog

/** The list adapter of a dialog, as material-dialogs keeps it. */
object DialogLists {

    fun getListAdapter(dialog: MaterialDialog): RecyclerView.Adapter<*>? = dialog.getListAdapter()

    fun setListAdapter(dialog: MaterialDialog, adapter: RecyclerView.Adapter<*>) {
        dialog.customListAdapter(adapter)
    }
}
