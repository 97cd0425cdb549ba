/*
 * Wraps a settable future. Once the future is completed, set and setException return false, so
 * only the first result counts.
 */
package threading

import androidx.work.impl.utils.futures.SettableFuture

/** The future of a task's result, set once with a value or an exception. */
class TaskFuture<T> {
    private val delegate: SettableFuture<T> = SettableFuture.create()

    fun set(value: T): Boolean = delegate.set(value)

    fun setException(error: Throwable): Boolean = delegate.setException(error)
}
