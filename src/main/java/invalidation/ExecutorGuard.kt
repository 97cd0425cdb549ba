package invalidation

/** A serial executor: scheduleNext starts the next queued task once the current one is done. */
interface ExecutorGuard {
    fun scheduleNext()
}
