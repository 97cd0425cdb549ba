/*
 * One-method interface, so a lambda can set the toolbar title.
 */
package toolbar

/**
 * Sets the title of the screen's toolbar.
 */
fun interface ToolbarController {
    fun setTitle(title: String?)
}
