package concurrent

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import work.futures.StopState

/**
 * A future completed once: with a value, from another future, or by cancelling. state becomes
 * StopState when it is cancelled.
 */
open class ResultFuture<T> private constructor(private val delegate: SettableFuture<T>) :
    ListenableFuture<T> by delegate {

    constructor() : this(SettableFuture.create())

    @Volatile
    @JvmField
    var state: Any? = null

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        state = StopState
        return delegate.cancel(mayInterruptIfRunning)
    }

    fun complete(value: T): Boolean = delegate.set(value)

    fun completeFrom(future: ListenableFuture<out T>): Boolean = delegate.setFuture(future)
}
