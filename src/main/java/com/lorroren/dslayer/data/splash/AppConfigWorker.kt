/*
 * Background WorkManager job that downloads the app configuration, saves it as JSON in preferences
 * and passes it to the presenter's unread-notification update. doWork calls fetchConfiguration,
 * which blocks on the request and returns the parsed body or null. A null body or any exception
 * returns failure, so WorkManager does not retry this job.
 */
package com.lorroren.dslayer.data.splash

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.ConfigurationEndpoint
import com.lorroren.dslayer.data.preference.PreferenceKeys
import com.lorroren.dslayer.model.container.Container
import com.lorroren.dslayer.model.meta.AppConfig
import com.lorroren.dslayer.ui.base.presenter.BasePresenter
import com.google.gson.Gson
import uy.kohesive.injekt.injectLazy

class AppConfigWorker(context: Context, workerParameters: WorkerParameters) :
        Worker(context, workerParameters) {

    private val retroFactory: RetroFactory
            by lazy { RetroFactory.getInstance(applicationContext) }

    private val basePresenter: BasePresenter
            by lazy { BasePresenter.getInstance(applicationContext) }

    private val gson: Gson
            by injectLazy()

    override fun doWork(): Result {
        return try {
            val body = fetchConfiguration()
            // Saving and the notification update need both the container and its data to be
            // non-null; a body whose data is null still counts as success below.
            body?.let { container ->
                container.data?.let { configuration ->
                    gson.toJson(configuration).also { element ->
                        basePresenter.supportPreference?.getPreferences()?.edit()
                                ?.putString(PreferenceKeys.configuration, element)?.apply()
                    }
                    basePresenter.updateUnreadNotification(configuration)
                }
            }
            if (body != null) Result.success() else Result.failure()
        } catch (ex: Exception) {
            ex.printStackTrace()
            Result.failure()
        }
    }

    /**
     * Runs the request on the calling thread. On an unsuccessful status the error body is closed,
     * and Retrofit's body() is null, so doWork reports failure.
     */
    fun fetchConfiguration(): Container<AppConfig>? = retroFactory
            .getRetrofit()
            .create(ConfigurationEndpoint::class.java)
            .getConfiguration()
            .execute()
            .also { response ->
                if (!response.raw().isSuccessful) response.errorBody()?.close()
            }
            .body()
}
