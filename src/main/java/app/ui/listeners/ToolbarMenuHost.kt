/*
 * Holds only a chain of references: a menu click reaches a Window.Callback through
 * menuItemClickListener, then actionBar, callback and delegate. menuItemClickListener starts null,
 * and while it is null there is no route.
 */
package app.ui.listeners

import android.view.Window

/**
 * A toolbar used as the action bar (AppCompat keeps these package-private): menuItemClickListener hands its menu item
 * clicks to the action bar, whose window callback's delegate handles them.
 */
class ToolbarMenuHost {
    @JvmField
    var menuItemClickListener: MenuClicker? = null

    class MenuClicker(@JvmField val actionBar: ActionBar)

    class ActionBar(@JvmField val callback: CallbackWrapper)

    class CallbackWrapper(@JvmField val delegate: Window.Callback)
}
