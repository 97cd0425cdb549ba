/*
 * Robolectric test that the manifest's application class starts up fully. It checks the app
 * context, the default EventBus, the injected preferences and Gson, analytics, and two
 * notification channels.
 */
package com.lorroren.dslayer

import android.app.NotificationManager
import com.google.gson.Gson
import com.lorroren.dslayer.data.preference.PreferencesHelper
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/** J1: the manifest's App sets up the EventBus, Injekt's AppModule, analytics and the channels. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsFromTheManifest() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        // The static appContext must be the very same application context object, not an equal
        // one.
        assertSame(app.applicationContext, App.appContext)
        assertNotNull(EventBus.getDefault())
        assertNotNull(Injekt.get<PreferencesHelper>())
        assertNotNull(Injekt.get<Gson>())
        assertNotNull((app as App).analytics)
        // Only the two ids are required, so extra channels do not fail the test.
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels.map { it.id }
        assertTrue(channels.containsAll(listOf("common_channel", "app_apk_update_channel")))
    }
}
