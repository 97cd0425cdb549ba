/*
 * A first-in, first-out queue of runnables, run on demand.
 */
package tasks

import java.util.ArrayDeque
import java.util.Queue

/**
 * Runnables queued for a lifecycle-bound dispatcher (the lifecycle library's own queue is
 * internal): queue holds them in order, and drainQueue() runs them until it is empty.
 */
class DispatchQueue {
    @JvmField
    val queue: Queue<Runnable> = ArrayDeque()

    fun drainQueue() {
        while (true) {
            // poll returns null once the queue is empty, which ends the loop; runnables queued
            // while draining run in the same call.
            val runnable = queue.poll() ?: return
            runnable.run()
        }
    }
}
