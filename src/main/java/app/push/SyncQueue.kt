/*
 * All tasks share one scheduled thread, so they never run at the same time. Each starts no earlier
 * than its delay after enqueue.
 */
package app.push

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/** Runs push sync tasks on one background thread, each after its delay. */
object SyncQueue {
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @JvmStatic
    fun enqueue(delaySeconds: Long, task: Runnable) {
        executor.schedule(task, delaySeconds, TimeUnit.SECONDS)
    }
}
