/*
 * On Enter key down, takes the holder's current list item and, if it is enabled, finds the server
 * model whose name matches ignoring case. It sends both to the adapter's listener.
 */
package com.lorroren.dslayer.ui.servers

import android.view.KeyEvent
import android.view.View

class ServerHolderKeyListener internal constructor(private val holder: ServerAdapter.ServerHolder): View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {

        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {

            val item = holder.run {

                serverAdapter.differ.currentList[bindingAdapterPosition]
            }

            if (item != null) {

                if (item.enabled) {

                    val model = holder.run {

                        // The model is null when no server name matches, and it is passed on as
                        // null.
                        serverAdapter.servers.find { item.name.equals(it.name, ignoreCase = true) }
                    }

                    holder.run {

                        serverAdapter.listener.onServerClick(model, serverAdapter.title, serverAdapter.label, item)
                    }

                    return false
                }
            }
        }

        // Disabled or null items are ignored, and false is returned in every case, so the event is
        // never consumed.
        return false
    }
}
