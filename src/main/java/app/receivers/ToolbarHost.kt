/*
 * Exposes a toolbar controller, read-only, to whoever holds the screen.
 */
package app.receivers

import toolbar.ToolbarController

/**
 * A screen whose toolbar its fragments may title.
 */
interface ToolbarHost {
    val toolbarController: ToolbarController
}
