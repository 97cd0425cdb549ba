package app.ui

import android.content.Context
import android.widget.Toast

/** Shows short toasts through the context it holds; without one nothing is shown. */
object ToastHelper {
    @JvmStatic
    var context: Context? = null

    @JvmStatic
    fun show(message: Any?) {
        context?.let { Toast.makeText(it, message.toString(), Toast.LENGTH_SHORT).show() }
    }
}
