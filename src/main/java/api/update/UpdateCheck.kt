/*
 * Schedules one background run of AppConfigWorker under the unique name UpdateCheck. Because the
 * policy is KEEP, a call made while that run is still queued or running adds nothing.
 */
package api.update

import android.app.Activity
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.lorroren.dslayer.data.splash.AppConfigWorker

/**
 * Asks the API for the app's current version information in the background: AppConfigWorker
 * stores it and flags a new application note.
 */
object UpdateCheck {

    @JvmStatic
    fun check(activity: Activity) {
        WorkManager.getInstance(activity).enqueueUniqueWork(
            "UpdateCheck", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(AppConfigWorker::class.java)
        )
    }
}
