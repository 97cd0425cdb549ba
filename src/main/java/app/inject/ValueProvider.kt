/*
 * Unlike InstanceSource, this is not a fun interface, so Kotlin needs an object expression to
 * implement it.
 */
package app.inject

/** Provides a value of T. */
interface ValueProvider<T> {
    fun get(): T
}
