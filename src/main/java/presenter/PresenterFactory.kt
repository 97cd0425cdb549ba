package presenter

import android.os.Bundle

/** Companion base of a fragment: makes a new [T] with the given arguments. */
open class PresenterFactory<T>(private val creator: (Bundle?) -> T) {

    fun newInstance(bundle: Bundle?): T = creator(bundle)

    fun create(bundle: Bundle?): T = creator(bundle)

    val FACTORY: PresenterFactory<T>
        get() = this
}
