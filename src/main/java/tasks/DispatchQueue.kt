package tasks

import java.util.ArrayDeque
import java.util.Queue

/**
 * Runnables queued for a lifecycle-bound dispatcher (the lifecycle library's own queue is
 * internal): d holds them in order, and a() runs them until the queue is empty.
 */
class DispatchQueue {
    @JvmField
    val d: Queue<Runnable> = ArrayDeque()

    fun a() {
        while (true) {
            val runnable = d.poll() ?: return
            runnable.run()
        }
    }
}
