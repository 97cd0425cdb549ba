/*
 * The three creation methods all call creator and return what it gives; factory and FACTORY both
 * return this same object.
 */
package util

import android.content.Context

/** Companion base of a presenter: each call makes a new [T] for the given context. */
open class PresenterFactory<T>(private val creator: (Context?) -> T) {

    fun create(context: Context?): T = creator(context)

    fun newInstance(context: Context?): T = creator(context)

    fun getInstance(context: Context?): T = creator(context)

    val factory: PresenterFactory<T>
        get() = this

    val FACTORY: PresenterFactory<T>
        get() = this
}
