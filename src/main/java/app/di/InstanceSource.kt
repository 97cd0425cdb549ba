/*
 * Because it is a fun interface, a Kotlin lambda can stand in for it.
 */
package app.di

/** Gives an instance of T each time get() is called. */
fun interface InstanceSource<T> {
    fun get(): T
}
