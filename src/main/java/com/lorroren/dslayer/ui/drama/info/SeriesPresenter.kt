/*
 * Keeps a Series object's favourite and list flags in step with backend calls made through a
 * Retrofit SeriesEndpoint. toggleFavourite builds its own endpoint and awaits the response through
 * networkClient. It flips the flag only on success and otherwise shows an error toast on the main
 * thread. The mark methods use a lazily built shared endpoint and set their flag to the requested
 * value without checking the call's outcome. With a null context no request is sent;
 * toggleFavourite then leaves the flag alone, while the mark methods still set theirs.
 */
package com.lorroren.dslayer.ui.drama.info

import android.content.Context
import android.widget.Toast

import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.SeriesEndpoint
import com.lorroren.dslayer.model.media.Series
import com.lorroren.dslayer.ui.base.presenter.BasePresenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import util.PresenterFactory

class SeriesPresenter(context: Context?) : BasePresenter(context) {
    /**
     * Lets PresenterFactory create instances from a nullable context.
     */
    companion object : PresenterFactory<SeriesPresenter>({SeriesPresenter(it)})

    /**
     * Built on first access and stays null if context was null then, so each mark method skips its
     * request.
     */
    private val service by lazy {
        context?.let {
            RetroFactory.getInstance(it).getRetrofit().create(SeriesEndpoint::class.java)
        }
    }

    suspend fun toggleFavourite(series: Series) {
        val endpoint = context?.let {
            RetroFactory.getInstance(it).getRetrofit().create(SeriesEndpoint::class.java)
        } ?: return

        // A null isDramaFavorite counts as not favourite, so the save branch runs.
        val networkResponse = if (series.isDramaFavorite == true) {
            networkClient.callAsync(endpoint.deleteDramaFromFavorites(series.dramaId.toString())).await()
        } else {
            networkClient.callAsync(endpoint.saveDramaToFavorites(series.dramaId)).await()
        }

        if (!networkResponse.isSuccessful) {
            // The error is closed before returning, since nothing else reads it.
            networkResponse.error?.close()
            // The toast is shown on Dispatchers.Main because this suspend function may be called
            // from another dispatcher.
            withContext(Dispatchers.Main) {
                context?.let { Toast.makeText(it, R.string.error, Toast.LENGTH_SHORT).show() }
            }
            return
        }

        // Toggle the local state which successfully synced with the backend
        series.isDramaFavorite = series.isDramaFavorite != true
    }

    /**
     * With added true the drama is saved to the list, otherwise deleted; the flag equals added
     * afterwards.
     */
    suspend fun markWatchingStatus(series: Series, added: Boolean) {
        if (!added) {
            service?.deleteDramaFromWatching(series.dramaId.toString())
            series.dramaWatching = false
        } else {
            service?.saveDramaToWatching(series.dramaId.toString())
            series.dramaWatching = true
        }
    }

    suspend fun markWatchedStatus(series: Series, added: Boolean) {
        if (!added) {
            service?.deleteDramaFromWatched(series.dramaId.toString())
            series.dramaWatched = false
        } else {
            service?.saveDramaToWatched(series.dramaId.toString())
            series.dramaWatched = true
        }
    }

    suspend fun markPlanToWatchStatus(series: Series, added: Boolean) {
        if (!added) {
            service?.deleteDramaFromPlanToWatch(series.dramaId.toString())
            series.dramaPlanToWatch = false
        } else {
            service?.saveDramaToPlanToWatch(series.dramaId.toString())
            series.dramaPlanToWatch = true
        }
    }

    /**
     * Same pattern as markWatchingStatus, for the on-hold list.
     */
    suspend fun markOnHoldStatus(series: Series, added: Boolean) {
        if (!added) {
            service?.deleteDramaFromOnHoldAsync(series.dramaId.toString())
            series.dramaOnHold = false
        } else {
            service?.saveDramaToOnHold(series.dramaId.toString())
            series.dramaOnHold = true
        }
    }

    /**
     * Same pattern again, for the dropped list.
     */
    suspend fun markDroppedStatus(series: Series, added: Boolean) {
        if (!added) {
            service?.deleteDramaFromDroppedAsync(series.dramaId.toString())
            series.dramaDropped = false
        } else {
            service?.saveDramaToDropped(series.dramaId.toString())
            series.dramaDropped = true
        }
    }
}
