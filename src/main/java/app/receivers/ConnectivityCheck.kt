/*
 * Wraps checkAndNotify as a Runnable so it can be run on ConnectivityMonitor.executor.
 */
package app.receivers

/** Runs the monitor's connectivity check; kind tells which receiver posted it. */
class ConnectivityCheck(@JvmField val monitor: ConnectivityMonitor, @JvmField val kind: Int) : Runnable {
    override fun run() {
        monitor.checkAndNotify()
    }
}
