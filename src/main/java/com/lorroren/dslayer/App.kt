/*
 * Application class that sets up process-wide state: it installs a configured default EventBus
 * when constructed. In onCreate it records the application context, replaces the Injekt scope and
 * imports AppModule, and queues a device id lookup on the main executor. It then starts analytics,
 * initializes MobileAds and creates notification channels. Companion fields expose the context and
 * ids as volatile, nullable values that stay null until they are set.
 */
package com.lorroren.dslayer

import analytics.AnalyticsHook
import android.content.Context
import android.provider.Settings
import com.lorroren.dslayer.data.firebase.AnalyticsUtil
import com.lorroren.dslayer.data.notification.Notifications
import com.lorroren.dslayer.util.lang.executeWith
import com.google.android.gms.ads.MobileAds
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import org.greenrobot.eventbus.EventBus
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.InjektScope
import uy.kohesive.injekt.registry.`default`.DefaultRegistrar
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class App : MultiDexApplication() {

    /**
     * Volatile so that a write from the executeWith block is seen by other threads; it is null
     * until that block runs.
     */
    @Volatile var analytics: AnalyticsHook? = null
        private set

    init {
        // Sets the default instance once, built with every builder flag turned off.
        val builder = EventBus.builder()
        builder.logSubscriberExceptions(false)
        builder.sendSubscriberExceptionEvent(false)
        builder.logNoSubscriberMessages(false)
        builder.sendNoSubscriberEvent(false)
        // Installing checks and sets the default instance in one step under the EventBus class
        // lock. A second construction throws EventBusException.
        builder.installDefaultEventBus()
    }

    override fun onCreate() {
        try {
            // Set before super.onCreate so the context is available during the superclass call;
            // the null check below assigns it again if this attempt failed.
            appContext = applicationContext
        } catch (e: Throwable) {
            // ignore
        }
        super.onCreate()
        if (appContext == null) {
            appContext = applicationContext
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // A fresh registrar replaces the global scope before the import, so AppModule's singletons
        // register into this new scope.
        Injekt = InjektScope(DefaultRegistrar())
        Injekt.importModule(AppModule(this))

        fun loadDeviceIds() {
            val adId = try {
                AdvertisingIdClient.getAdvertisingIdInfo(this).id
            } catch (e: Exception) {
                null
            }
            Companion.advertisingId = adId
            Companion.androidId = try {
                Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            } catch (e: Exception) {
                null
            }
        }
        // Posted rather than run inline, so both ids stay null until the main executor runs this
        // task; any failure leaves that id null.
        ContextCompat.getMainExecutor(this).execute {
            loadDeviceIds()
        }
        executeWith(this) {
            analytics = AnalyticsUtil.getAnalytics(this)
        }
        MobileAds.initialize(this)
        // A failure here is reported and startup continues without channels.
        try {
            Notifications.createChannels(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate in the Android lifecycle, so secondary dex files are loaded before
        // any code in onCreate.
        MultiDex.install(this)
    }

    companion object {

        @Volatile
        var advertisingId: String? = null

        @Volatile
        var androidId: String? = null

        @Volatile
        var appContext: Context? = null
    }
}
