/*
 * Holds an untyped repository and dispatches to it by type. Each method checks for Repository and
 * BaseRepository. Any other value makes load and onCleared do nothing and model null.
 */
package viewmodel

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import repository.BaseRepository
import repository.Repository

/**
 * Loads a screen's data through its [repository] (a [Repository] or a [BaseRepository], attached
 * to the screen first). When the screen it is attached to is a lifecycle owner and an observer,
 * every result the repository posts is handed to that screen while it is started.
 */
open class BaseViewModel : ViewModel() {

    var repository: Any? = null
        set(value) {
            field = value
            val screen = listenerOf(value)
            val results = liveDataOf(value)
            // The repository's listener serves as both lifecycle owner and observer, so LiveData
            // delivers results only while it is started and drops it once it is destroyed.
            if (screen is LifecycleOwner && screen is Observer<*> && results != null) {
                @Suppress("UNCHECKED_CAST")
                results.observe(screen, screen as Observer<Any?>)
            }
        }

    /** The last result, null before the first. */
    val model: Any?
        get() = liveDataOf(repository)?.value

    /** Starts the request the [bundle] describes (`arg_request_type`, `arg_json`); nothing without a context. */
    fun load(context: Context?, bundle: Bundle) {
        context ?: return
        // Only the two known repository types are served; the BaseRepository cast is unchecked and
        // passes it a Bundle.
        when (val source = repository) {
            is Repository -> source.requestData(context, bundle)
            is BaseRepository<*> -> @Suppress("UNCHECKED_CAST") (source as BaseRepository<Bundle>).requestData(context, bundle)
        }
    }

    /**
     * Cancels the repository's pending work when the view model is cleared, such as when its
     * screen finishes for good.
     */
    override fun onCleared() {
        when (val source = repository) {
            is Repository -> source.cancel()
            is BaseRepository<*> -> source.cancel()
        }
    }

    private fun listenerOf(source: Any?): Any? = when (source) {
        is Repository -> source.listener
        is BaseRepository<*> -> source.listener
        else -> null
    }

    private fun liveDataOf(source: Any?): MutableLiveData<Any?>? = when (source) {
        is Repository -> source.liveData
        is BaseRepository<*> -> source.liveData
        else -> null
    }
}
