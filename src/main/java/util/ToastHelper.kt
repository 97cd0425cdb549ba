/*
 * Shows a string resource as a toast in the view's context; showToast and showMessage are aliases
 * that pass their arguments to show.
 */
package util

import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes

/** Toasts raised from a view, in its context. */
object ToastHelper {

    fun show(view: View, @StringRes message: Int, duration: Int) {
        Toast.makeText(view.context, message, duration).show()
    }

    fun showToast(view: View, @StringRes message: Int, duration: Int) = show(view, message, duration)

    fun showMessage(view: View, @StringRes message: Int, duration: Int) = show(view, message, duration)
}
