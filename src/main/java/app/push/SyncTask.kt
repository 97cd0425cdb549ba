/*
 * Being a Runnable, a task can go straight to SyncQueue.enqueue.
 */
package app.push

import android.content.Context

/** A push sync that waits for a connection: run it once isConnected. */
interface SyncTask : Runnable {
    fun isConnected(): Boolean

    fun appContext(): Context
}
