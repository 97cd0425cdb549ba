/*
 * Lets Java code find a descendant view by id as a static call, passing the work to ViewBindings.
 */
package app.workdb

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewFinder {
    /** The view with id among root's descendants (root included), null when there is none. */
    @JvmStatic
    fun findChildView(root: View, id: Int): View? = ViewBindings.findChildViewById(root, id)
}
