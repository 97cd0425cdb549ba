/*
 * Every method has a default, so an implementation overrides only the calls it needs;
 * onTrimRequested and containsItem also accept a null menu.
 */
package app.menu

import android.view.MenuItem

/**
 * Told about a menu: an item selected, its mode changed, it is closing, or a sub menu opening
 * (containsItem answers whether it handles that). Each call does nothing, or answers false, unless
 * the implementation overrides it.
 */
interface MenuCallback {
    fun onItemSelected(menu: MenuModel, item: MenuItem): Boolean = false

    fun onModeChange(menu: MenuModel) {}

    fun onTrimRequested(menu: MenuModel?, closing: Boolean) {}

    fun containsItem(menu: MenuModel?): Boolean = false
}
