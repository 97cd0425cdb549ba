/*
 * Subclasses supply checkAndNotify. The single executor in the companion is shared by every
 * monitor instance, so their checks run one at a time.
 */
package app.receivers

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Watches the network connection for image loads (Glide's own monitor is package-private):
 * checkAndNotify reads the connection and tells the listeners when it changed. Checks run on executor.
 */
abstract class ConnectivityMonitor {
    abstract fun checkAndNotify()

    companion object {
        @JvmField
        val executor: Executor = Executors.newSingleThreadExecutor()
    }
}
