/*
 * Plain mutable state: windowCallback stays null until assigned, menuPrepared starts false, and
 * title may change after construction.
 */
package app.ui.listeners

import android.view.Window
import androidx.appcompat.widget.Toolbar

/**
 * A toolbar used as an action bar (AppCompat's own wrapper keeps these package-private): its
 * title, the window callback its menu items go to, and whether its menu has been prepared.
 */
class ToolbarWrapper(@JvmField val toolbar: Toolbar, @JvmField var title: CharSequence?) {
    @JvmField
    var windowCallback: Window.Callback? = null

    @JvmField
    var menuPrepared: Boolean = false
}
