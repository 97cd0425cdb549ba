/*
 * Turns OkHttp's callback style into suspend calls: await enqueues a call and resumes with its
 * Response or its IOException. getRequest and postRequest build a request for the shared
 * RetroFactory client, await it, and pass the response to bodyOf. bodyOf closes the response and
 * returns the body text, or throws OkHttpException for a non-2xx status.
 */
package com.lorroren.dslayer.network

import com.lorroren.dslayer.api.RetroFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Enqueues this call and suspends until its response; cancelling the coroutine cancels the call.
 */
suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    // The callback runs on OkHttp's dispatcher thread, and the suspended caller resumes on its own
    // coroutine dispatcher.
    enqueue(object : Callback {
        override fun onResponse(call: Call, response: Response) {
            continuation.resume(response)
        }

        override fun onFailure(call: Call, e: IOException) {
            continuation.resumeWithException(e)
        }
    })
}

/**
 * GET [url] with the app's OkHttp client and return the body as text.
 *
 * @throws OkHttpException when the answer is not 2xx
 */
suspend fun getRequest(url: String, headers: Headers?): String {
    val builder = Request.Builder().url(url).get()
    // Headers given here replace all headers on the builder rather than adding to them.
    if (headers != null) builder.headers(headers)
    return bodyOf(RetroFactory.client.newCall(builder.build()).await())
}

/**
 * POST [body] to [url] with the app's OkHttp client and return the answer as text.
 *
 * @throws OkHttpException when the answer is not 2xx
 */
suspend fun postRequest(url: String, headers: Headers? = null, body: RequestBody): String {
    val builder = Request.Builder().url(url).post(body)
    if (headers != null) builder.headers(headers)
    return bodyOf(RetroFactory.client.newCall(builder.build()).await())
}

/**
 * use closes the response even when the status check throws. A 404 throws OkHttpException(404,
 * "HTTP 404 " + url), and a null body reads as an empty string.
 */
private fun bodyOf(response: Response): String = response.use {
    if (!it.isSuccessful) throw OkHttpException(it.code(), "HTTP ${it.code()} ${it.request().url()}")
    it.body()?.string() ?: ""
}
