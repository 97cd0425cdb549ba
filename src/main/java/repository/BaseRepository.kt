package repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.lorroren.dslayer.api.NetworkClient
import kotlinx.coroutines.Deferred

/**
 * Loads the data of a screen. A subclass makes its request in [createNetworkClientRequest] (or
 * reads its cache in [requestFromCache]) from a payload [P] (mostly a Bundle with
 * `arg_request_type` and `arg_json`) and hands the result to [postResult]; the result is then the
 * value of [liveData], which the attached screen observes, and of [model].
 */
abstract class BaseRepository<P> {

    abstract val networkClient: NetworkClient

    /** The results, last one first. */
    val liveData = MutableLiveData<Any?>()

    /** The last result. */
    val model: Any?
        get() = liveData.value

    /** The screen this repository loads for, set by [attach]. */
    var listener: Any? = null
        private set

    protected var context: Context? = null
        private set

    fun attach(context: Context, listener: Any?) {
        this.context = context.applicationContext
        this.listener = listener
    }

    abstract fun createNetworkClientRequest(context: Context, payload: P): Deferred<Unit>

    abstract fun requestFromCache(context: Context, payload: P): Deferred<Unit>

    /** Starts a request, or a cache read when [fromCache]. */
    fun requestData(context: Context, payload: P, fromCache: Boolean = false): Deferred<Unit> =
        if (fromCache) requestFromCache(context, payload) else createNetworkClientRequest(context, payload)

    /** Stops what this repository's client is still loading. */
    fun cancel() = networkClient.cancel()

    fun postResult(result: Any?) {
        liveData.postValue(result)
    }

    fun cacheData(result: Any?) = postResult(result)

    fun cacheSeries(result: Any?) = postResult(result)

    fun clearAndRecall(result: Any?) = postResult(result)
}
