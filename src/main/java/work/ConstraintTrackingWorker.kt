/*
 * Field holder shared across threads; areConstraintsUnmet is volatile, so a write on one thread is
 * seen by the next read on another.
 */
package work

import concurrent.ResultFuture

/**
 * A worker that runs its delegate while its constraints hold (WorkManager's own keeps these fields
 * package-private): the lock, whether the constraints became unmet, and the result future.
 */
class ConstraintTrackingWorker {
    @JvmField
    val lock = Any()

    @Volatile
    @JvmField
    var areConstraintsUnmet: Boolean = false

    @JvmField
    val future = ResultFuture<Any?>()
}
