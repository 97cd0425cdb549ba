/*
 * Wraps blocking Retrofit calls in coroutines on the IO dispatcher and keeps the calls in flight
 * in a synchronized set so that cancel can reach them. execute registers the call, runs it and
 * always unregisters it in finally. Every alias routes to execute or cancel. The companion holds
 * one lazily created shared client that has logging turned on.
 */
package com.lorroren.dslayer.api

import app.network.response.ResponseWrapper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import retrofit2.Call
import java.util.Collections

/**
 * Runs Retrofit [Call]s on the IO dispatcher and answers each with a [ResponseWrapper]: the HTTP
 * code, the parsed body as `model`, the headers and the error body. A call that fails without an
 * answer (no connection, cancelled) gives the default wrapper (code 500, nothing attached).
 *
 * @param logErrors print failed calls to the log
 */
class NetworkClient(private val logErrors: Boolean) {

    /**
     * Holds the calls running right now; cancel iterates it inside a synchronized block, as a
     * synchronizedSet requires for iteration.
     */
    private val calls: MutableSet<Call<*>> = Collections.synchronizedSet(HashSet())

    /**
     * Launched in GlobalScope, so the Deferred is tied to no screen's lifecycle; only the call
     * finishing or cancel() ends it.
     */
    fun <T> execute(call: Call<T>): Deferred<ResponseWrapper<T>> = GlobalScope.async(Dispatchers.IO) {
        calls.add(call)
        try {
            val response = call.execute()
            if (logErrors && !response.isSuccessful)
                println("NetworkClient: HTTP ${response.code()} ${call.request().url()}")
            // A non-2xx answer still yields a wrapper with its code and error body; Retrofit's
            // body() is null in that case.
            ResponseWrapper(response.code(), response.body(), response.headers(), response.errorBody())
        } catch (e: Exception) {
            if (logErrors) e.printStackTrace()
            // Any exception ends up here, including the one a call throws after cancel() has
            // cancelled it, and yields the default wrapper.
            ResponseWrapper<T>()
        } finally {
            calls.remove(call)
        }
    }

    /**
     * Each alias runs execute unchanged, so they all share its tracking and cancel behaviour.
     */
    fun <T> executeAsync(call: Call<T>) = execute(call)

    fun <T> requestAsync(call: Call<T>) = execute(call)

    fun <T> fetchAsync(call: Call<T>) = execute(call)

    fun <T> callAsync(call: Call<T>) = execute(call)

    fun <T> await(call: Call<T>) = execute(call)

    /**
     * Cancels the calls of this client that are still running.
     */
    fun cancel() {
        synchronized(calls) {
            calls.forEach { it.cancel() }
            // Clearing the set here overlaps with the remove in execute's finally; removing an
            // element that is already gone does nothing.
            calls.clear()
        }
    }

    fun cancelCalls() = cancel()

    fun cancelAll() = cancel()

    companion object {

        // Both defaults are true, so clients built through the companion log failures unless told
        // otherwise.
        const val defaultParams = true

        const val defaultConfig = true

        /** The client shared by presenters and widgets. */
        @get:JvmName("sharedInstance")
        val instance: NetworkClient by lazy { NetworkClient(defaultParams) }

        // Java callers see sharedInstance() through the JvmName above, and also this
        // getInstance(); both return the same lazily built client.
        fun getInstance() = instance

        fun get() = instance

        fun create(logErrors: Boolean = defaultParams) = NetworkClient(logErrors)

        fun newInstance(logErrors: Boolean = defaultConfig) = NetworkClient(logErrors)
    }
}
