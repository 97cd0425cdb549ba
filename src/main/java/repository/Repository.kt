package repository

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.lorroren.dslayer.api.NetworkClient
import kotlinx.coroutines.Deferred

/**
 * Like [BaseRepository] for Bundle payloads: a subclass loads in [createNetworkClientRequest] or
 * [requestFromCache] and hands the result to [saveToCache], which makes it the value of
 * [liveData] and [model].
 */
abstract class Repository {

    abstract fun getNetworkClient(): NetworkClient

    val liveData = MutableLiveData<Any?>()

    val model: Any?
        get() = liveData.value

    var listener: Any? = null
        private set

    protected var context: Context? = null
        private set

    fun attach(context: Context, listener: Any?) {
        this.context = context.applicationContext
        this.listener = listener
    }

    abstract fun createNetworkClientRequest(context: Context, bundle: Bundle): Deferred<Unit>

    abstract fun requestFromCache(context: Context, bundle: Bundle): Deferred<Unit>

    fun requestData(context: Context, bundle: Bundle, fromCache: Boolean = false): Deferred<Unit> =
        if (fromCache) requestFromCache(context, bundle) else createNetworkClientRequest(context, bundle)

    fun cancel() = getNetworkClient().cancel()

    fun saveToCache(result: Any?) {
        liveData.postValue(result)
    }
}
