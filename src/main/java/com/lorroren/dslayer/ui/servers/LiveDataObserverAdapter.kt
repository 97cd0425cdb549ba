/*
 * Wraps a Kotlin function as a LiveData Observer, forwarding each change to it and exposing it as
 * the function delegate.
 */
package com.lorroren.dslayer.ui.servers

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverAdapter<T>(private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {

    override fun onChanged(value: T?) = function.invoke(value)

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality compares only the wrapped functions, so two adapters around the same function are
     * equal, and hashCode follows the same function.
     */
    override fun equals(other: Any?): Boolean {

        val isEqual =
            other is Observer<*> && other is FunctionAdapter && function.equals(other.getFunctionDelegate())

        return isEqual
    }

    override fun hashCode(): Int {

        return function.hashCode()
    }
}
