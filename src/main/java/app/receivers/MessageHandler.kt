/*
 * Defines a Handler whose constructor picks one of three behaviours through mode. Mode 0 routes
 * dialog button and dismiss messages to listeners, holding the dialog weakly. Mode 1 runs on the
 * given looper and drains a RequestExecutor's pending broadcast records, delivering each intent to
 * its receivers. Mode 2 runs on the main looper and launches SessionUpdates.dispatch in a
 * coroutine scope built from the given context. Messages a mode does not recognise go to the base
 * Handler, except in mode 0, where they are dropped.
 */
package app.receivers

import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.workdb.DataHelper
import app.dispatch.RequestExecutor
import app.sessions.SessionUpdates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext

class MessageHandler: Handler {

    val mode: Int
    val target: Any
    
    constructor(executor: RequestExecutor, looper: Looper): super(looper) {
        mode = 1
        target = executor
    }
    
    constructor(
        backgroundDispatcher: CoroutineContext
    ): super(
        Looper.getMainLooper()
    ) {
        mode = 2
        target = backgroundDispatcher
    }
    
    /**
     * The deprecated no-argument Handler constructor binds to the calling thread's Looper and
     * throws if that thread has none.
     */
    @Suppress("DEPRECATION")
    constructor(dialog: DialogInterface?): super() {
        mode = 0
        // Held weakly so the handler does not keep the dialog alive, which means get() may hand
        // the listener null.
        target = WeakReference(dialog)
    }

    override fun handleMessage(msg: Message) {
        when(mode) {
            0 -> {
                when(msg.what){
                    // The button constants are negative, so they cannot clash with the dismiss
                    // code 1. For button messages, msg.obj must be an OnClickListener.
                    DialogInterface.BUTTON_POSITIVE -> {
                        (msg.obj as DialogInterface.OnClickListener).onClick(
                            (target as WeakReference<DialogInterface>).get(),
                            msg.what
                        )
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        (msg.obj as DialogInterface.OnClickListener).onClick(
                            (target as WeakReference<DialogInterface>).get(),
                            msg.what
                        )
                    }
                    DialogInterface.BUTTON_NEUTRAL -> {
                        (msg.obj as DialogInterface.OnClickListener).onClick(
                            (target as WeakReference<DialogInterface>).get(),
                            msg.what
                        )
                    }
                    1 -> (msg.obj as DialogInterface).dismiss()
                }
            }
            
            1 -> {
                when (msg.what) {
                    1 -> {
                        val executor = target as RequestExecutor
                        // drain the pending records until none are left
                        while (true) {
                            // The pending list is copied and cleared under the lock, so receivers
                            // run outside the lock. Records queued meanwhile are picked up on the
                            // next loop, and the method returns once the list is empty.
                            val records = synchronized(executor.lock) {
                                val size = executor.pending.size
                                if (size <= 0) {
                                    return
                                }
                                val array = arrayOfNulls<DataHelper>(size)
                                executor.pending.toArray(array)
                                executor.pending.clear()
                                array
                            }
                            // Each record's intent goes to every receiver it was queued for.
                            for (record in records) {
                                // Each record's secondary must be an ArrayList of
                                // BroadcastReceivers and its primary an Intent, or the casts
                                // throw.
                                for (receiver in record!!.secondary as ArrayList<*>) {
                                    (receiver as BroadcastReceiver).onReceive(executor.context, record.primary as Intent)
                                }
                            }
                        }
                    }
                    else -> super.handleMessage(msg)
                }
            }
            
            else -> {
                when(msg.what){
                    3 -> {
                        // A missing bundle or key gives an empty string rather than null.
                        val sessionUpdate = msg.data?.getString("SessionUpdateExtra").orEmpty()
                        // A new scope is built for each message and never cancelled here, so
                        // dispatches may still run after later messages arrive.
                        CoroutineScope(
                            (target as CoroutineContext)
                        )
                        .launch {
                            SessionUpdates.dispatch(
                                sessionUpdate
                            )
                        }
                    }
                    
                    else -> {
                        super.handleMessage(msg)
                    }
                }
            }
        }
    }
}
