/*
 * Handles the Enter key on the quality dialog's list. On key down it takes the list's selected
 * position and reads that quality's url from the adapter. It then passes the url, title, server
 * and position to the fragment and dismisses the dialog.
 */
package com.lorroren.dslayer.ui.servers

import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.FragmentActivity
import com.lorroren.dslayer.databinding.AvailableQualityDialogBinding
import com.lorroren.dslayer.model.resolver.ServersModel
import java.util.ArrayList

class QualityDialogKeyListener internal constructor(
    private val dialogBinding: AvailableQualityDialogBinding,
    private val adapter: QualityDialogAdapter, private val title: String, private val dialog: Dialog,
    private val fragment: ServerFragment, private val qualities: ArrayList<*>,
    private val server: ServersModel?, private val activity: FragmentActivity): View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {

        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {

            val position = dialogBinding.list.selectedItemPosition

            // When no row is selected nothing happens and the dialog stays open.
            if (position != AdapterView.INVALID_POSITION) {

                val quality = adapter.qualities[position]

                fragment.onQualitySelected(qualities, server, activity, quality.url, title, position)

                dialog.dismiss()
            }
        }

        // Returning false leaves the key event unconsumed, so other handlers still receive it.
        return false
    }
}
