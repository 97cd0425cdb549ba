/*
 * Returns a new, empty ArrayList on each call.
 */
package app.ui.paging

import java.util.ArrayList

object ListFactory : Function0<ArrayList<Any?>> {

    override fun invoke(): ArrayList<Any?> {
        return ArrayList()
    }

}
