package app.ui.listeners

import app.menu.MenuCallback

/**
 * An action menu view's callbacks (AppCompat's ActionMenuView keeps them package-private): C is
 * told of menu mode changes, H of item clicks (its source is the toolbar the menu belongs to).
 */
class ActionMenuHost {
    @JvmField
    var C: MenuCallback? = null

    @JvmField
    var H: MenuActionListener? = null
}
