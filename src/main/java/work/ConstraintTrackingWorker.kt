package work

import concurrent.ResultFuture

/**
 * A worker that runs its delegate while its constraints hold (WorkManager's own keeps these fields
 * package-private): f is the lock, n whether the constraints became unmet, o the result future.
 */
class ConstraintTrackingWorker {
    @JvmField
    val f = Any()

    @Volatile
    @JvmField
    var n: Boolean = false

    @JvmField
    val o = ResultFuture<Any?>()
}
