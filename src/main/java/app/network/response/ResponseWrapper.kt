/*
 * Holds an HTTP status code with an optional parsed body, headers and raw error body, and counts
 * codes 200 through 299 as success.
 */
package app.network.response

import okhttp3.Headers
import okhttp3.ResponseBody

data class ResponseWrapper<T>(
    val code: Int,
    val model: T?,
    val headers: Headers?,
    val error: ResponseBody?
) {
    /**
     * With no arguments the wrapper reports status 500, so isSuccessful is false.
     */
    constructor() : this(
        500,
        null,
        null,
        null
    )

    @get:JvmName("getSuccessful")
    val isSuccessful: Boolean
        get() = code in 200..299

    fun isSuccessful(): Boolean = isSuccessful

    /** The parsed body, same as [model]. */
    val body: T?
        get() = model

    override fun toString(): String =
        "ModelWrapper(code=$code, model=$model, headers=$headers, error=$error)"
}
