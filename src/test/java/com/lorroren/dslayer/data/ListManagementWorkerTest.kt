/*
 * Starts the backend and signs a user in through BrowseTestSupport. It then enqueues one
 * ListManagementWorker run with the request type GET_USER_NOTIFICATION and polls until
 * PreferencesHelper holds a notification count of one. Teardown stops the backend after each test.
 */
package com.lorroren.dslayer.data

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.ui.browse.BrowseTestSupport
import com.lorroren.dslayer.ui.browse.BrowseTestSupport.waitFor
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ListManagementWorkerTest {

    @After
    fun tearDown() = BrowseTestSupport.stopBackend()

    /** The notification duty MainActivity schedules: the unread count is kept for the badge. */
    @Test
    fun storesTheUnreadNotificationCount() {
        val app = RuntimeEnvironment.getApplication()
        BrowseTestSupport.startBackend()
        // Signing in comes before enqueueing, so the user is signed in before the worker runs.
        BrowseTestSupport.signIn("mona@example.com", "mona-pass-1")
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.Builder(ListManagementWorker::class.java)
            .setInputData(Data.Builder().putString("arg_request_type", "GET_USER_NOTIFICATION").build()).build())
        waitFor { PreferencesHelper.getInstance(app).notificationCount == 1 }
    }
}
