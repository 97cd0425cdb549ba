package factory

/** Companion base: each call makes a new [T] from [A] (a context or a bundle of arguments). */
open class PresenterFactory<T, A>(private val creator: (A) -> T) {

    fun create(arg: A): T = creator(arg)

    fun newInstance(arg: A): T = creator(arg)
}
