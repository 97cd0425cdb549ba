/*
 * Runs one server request per run of the work, chosen by the request-type input. The removal types
 * pass the id string unchanged to the matching SeriesEndpoint call. The notification type fetches
 * unread notifications and saves their count in preferences. Both paths use RetroFactory's shared
 * client, so its interceptor and authenticator handle the token. An unknown type fails the work
 * without sending any request.
 */
package com.lorroren.dslayer.data

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.SeriesEndpoint
import com.lorroren.dslayer.api.endpoint.UserEndpoint
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.util.lang.RequestUtil
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Background changes to the signed-in user's lists, chosen by `arg_request_type`:
 * - `REMOVE_FROM_WATCH_HISTORY` and the `REMOVE_FROM_*` list types remove the series whose ids
 *   are joined in `drama_ids` (the list screens' selection mode);
 * - `GET_USER_NOTIFICATION` (the periodic work MainActivity schedules) stores the count of unread
 *   notifications, which the drawer's badge shows.
 * A refused request fails the work; an exception (no network) retries it.
 */
class ListManagementWorker(context: Context, workerParameters: WorkerParameters) :
        Worker(context, workerParameters) {

    /**
     * Lazy, so the factory is first resolved inside doWork on the worker thread, not when the
     * worker is constructed.
     */
    private val retroFactory: RetroFactory
            by lazy { RetroFactory.getInstance(applicationContext) }

    override fun doWork(): Result = try {
        val series = retroFactory.getRetrofit().create(SeriesEndpoint::class.java)
        // A missing id list becomes the empty string and is still sent.
        val ids = inputData.getString("drama_ids") ?: ""
        when (inputData.getString("arg_request_type")) {
            "REMOVE_FROM_WATCH_HISTORY" -> remove(series.deleteDramaFromWatchedHistory(ids))
            "REMOVE_FROM_PLAN_TO_WATCH" -> remove(series.removeDramaFromPlanToWatch(ids))
            "REMOVE_FROM_WATCHED" -> remove(series.removeDramaFromWatched(ids))
            "REMOVE_FROM_WATCHING" -> remove(series.removeDramaFromWatching(ids))
            "REMOVE_FROM_ON_HOLD" -> remove(series.deleteDramaFromOnHold(ids))
            "REMOVE_FROM_DROPPED" -> remove(series.deleteDramaFromDropped(ids))
            "REMOVE_FROM_FAVORITES" -> remove(series.deleteDramaFromFavorites(ids))
            "GET_USER_NOTIFICATION" -> countUnreadNotifications()
            else -> Result.failure()
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
        // Any exception leads to a retry under WorkManager's backoff, including a network failure
        // inside execute.
        Result.retry()
    }

    private fun remove(call: Call<ResponseBody>): Result {
        val response = call.execute()
        // Both bodies are closed without being read so the connection is released; only the HTTP
        // status decides the result.
        response.body()?.close()
        response.errorBody()?.close()
        return if (response.isSuccessful) Result.success() else Result.failure()
    }

    private fun countUnreadNotifications(): Result {
        val json = RequestUtil().apply {
            // Asks for unread items, at most 100, and the count below comes only from that one
            // page.
            params["read_status"] = "0"
            params["_limit"] = 100
        }.toJson()
        val response = retroFactory.getRetrofit().create(UserEndpoint::class.java)
                .getUserNotifications(json).execute()
        response.errorBody()?.close()
        // A refused or empty answer fails the work and leaves the stored badge count unchanged.
        val notifications = response.body()?.data?.items ?: return Result.failure()
        // Counts readStatus again on the client, so items that come back marked as read are left
        // out. Written with apply, so the write to disk happens asynchronously.
        PreferencesHelper.getInstance(applicationContext).sharedPreferences.edit()
                .putInt(PreferencesHelper.Keys.notificationCount, notifications.count { it.readStatus == "0" })
                .apply()
        return Result.success()
    }
}
