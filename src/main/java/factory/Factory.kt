package factory

/** Companion base: each call makes a new [T]. */
open class Factory<T>(private val creator: () -> T) {

    fun newInstance(): T = creator()
}
