/*
 * Lazy singleton using double-checked locking: the volatile instance is read without a lock, and
 * only the first caller inside the lock creates it.
 */
package util

/**
 * Base for a companion object that keeps one instance of [T], made by [creator] on first use.
 */
open class SingletonHolder<T>(creator: () -> T) {

    private var creator: (() -> T)? = creator

    @Volatile
    private var instance: T? = null

    /** The one instance (created on the first call). */
    fun newInstance(): T = instance ?: synchronized(this) {
        instance ?: creator!!().also {
            instance = it
            // Clearing creator lets the objects it captured be collected.
            creator = null
        }
    }
}
