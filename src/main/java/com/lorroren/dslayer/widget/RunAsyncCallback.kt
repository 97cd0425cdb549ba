/*
 * Acts as a completion callback taking an optional throwable. When a throwable is given, it prints
 * it, logs it to the analytics hook if one exists and shows an error toast. In every case it then
 * clears the adapter's episodes, comments and footer.
 */
package com.lorroren.dslayer.widget

import android.widget.Toast
import com.lorroren.dslayer.R
import com.lorroren.dslayer.util.system.getAnalyticsHook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import util.ToastHelper

class RunAsyncCallback(private val action: SlayerCommentAction) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        if (e != null) {
            e.printStackTrace()
            // Both runBlocking blocks hold the calling thread until their main-dispatcher work is
            // done, so the error report always comes before the clearing.
            runBlocking(Dispatchers.Main) {
                val hook = action.context.getAnalyticsHook()
                if (hook != null) {
                    hook.logException(e)
                }
                ToastHelper.show(action, R.string.text_verification_error_message, Toast.LENGTH_LONG)
            }
        }

        runBlocking(Dispatchers.Main) {
            // An exception while clearing is logged and printed, not rethrown, so the callback
            // itself does not throw from this step.
            try {
                action.getAdapter().apply {
                    episodes.clear()
                    comments.clear()
                    footer.clear()
                }

            } catch (ex: Exception) {
                val hook = action.context.getAnalyticsHook()
                if (hook != null) {
                    hook.logException(ex)
                }
                ex.printStackTrace()
            }
        }
    }
}
