/*
 * Inflates menuRes once at construction and sends every item click to a new MenuActionListener of
 * kind 1, with this host as both owner and menu. clickTarget is a plain field the caller sets.
 */
package app.notification

import android.content.Context
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.menu.MenuModel
import app.ui.listeners.MenuActionListener

/**
 * The popup menu of a list item ([menuRes] under [anchor]); a chosen item goes to
 * [MenuActionListener], which acts on [clickTarget].
 */
class PopupMenuHost(context: Context, anchor: View, menuRes: Int) : PopupMenu(context, anchor), MenuModel {

    var clickTarget: Any? = null

    init {
        inflate(menuRes)
        setOnMenuItemClickListener { MenuActionListener(this, 1).onItemSelected(this, it) }
    }
}
