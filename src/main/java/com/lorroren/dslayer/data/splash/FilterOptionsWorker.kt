/*
 * Background job that fetches the series filter options and stores the genre items as JSON in
 * preferences under the genres key. An unsuccessful response returns failure. An exception is
 * logged to the analytics hook and returns retry, so WorkManager reschedules the job.
 */
package com.lorroren.dslayer.data.splash

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.SeriesEndpoint
import com.lorroren.dslayer.data.preference.PreferenceKeys
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.util.system.getAnalyticsHook
import com.google.gson.Gson
import uy.kohesive.injekt.injectLazy

class FilterOptionsWorker(context: Context, workerParameters: WorkerParameters) :
        Worker(context, workerParameters) {

    private val retroFactory: RetroFactory
            by lazy { RetroFactory.getInstance(applicationContext) }

    private val preferencesHelper: PreferencesHelper
            by injectLazy()

    private val gson: Gson
            by injectLazy()

    override fun doWork() = try {
        val response = retroFactory.getRetrofit().create(SeriesEndpoint::class.java)
                .getFilterOptions().execute()
        // Closing the error body releases the connection; body() below is then null, which leads
        // to failure rather than retry.
        if (!response.raw().isSuccessful) {
            response.errorBody()?.close()
        }

        val container = response.body()
        container?.data?.let {
            // Nothing is written when data, genres or items is null, yet any non-null container
            // still reports success.
            it.genres?.items?.let {
                gson.toJson(it).also { json ->
                    preferencesHelper.getPreferences()?.edit()?.putString(PreferenceKeys.genres, json)?.apply()
                }
            }
        }
        if (container != null) Result.success() else Result.failure()
    } catch (ex: Exception) {
        ex.printStackTrace()
        applicationContext.getAnalyticsHook()
                ?.log(toString(), ex.localizedMessage)
        Result.retry()
    }
}
