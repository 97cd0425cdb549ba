package com.lorroren.dslayer

import ac.f_2
import ac.g_2
import ac.h_2
import android.content.Context
import android.provider.Settings
import com.lorroren.dslayer.data.firebase.AnalyticsUtil
import com.lorroren.dslayer.data.notification.Notifications
import com.lorroren.dslayer.util.lang.executeWith
import com.google.android.gms.ads.MobileAds
import app.receivers.u_2
import h0.m_2
import m1.c_2
import m1.d_2
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.InjektScope
import uy.kohesive.injekt.registry.default_.DefaultRegistrar
import v5.b_2

/**
 * Startup setup. The init block runs at construction, before attachBaseContext and onCreate.
 */
class App : d_2() {

    @Volatile private var analytics: pb.d_2? = null

    init {
        // Sets the default instance once, built with every builder flag turned off.
        val builder = g_2()
        builder.a = false
        builder.c = false
        builder.b = false
        builder.d = false
        // Locking on the f_2 class makes the null check and the assignment one step. A second
        // construction throws h_2.
        synchronized(f_2::class.java) {
            if (f_2.r != null) {
                throw h_2("Default instance already exists. It may be only set once before it's used the first time to ensure consistent behavior.")
            }
            f_2.r = f_2(builder)
        }
    }

    override fun onCreate() {
        // This is read before super.onCreate(). If it throws, the value is read again once super
        // has run.
        try {
            appContext = applicationContext
        } catch (e: Throwable) {
            // ignore
        }
        super.onCreate()
        if (appContext == null) {
            appContext = applicationContext
        }
        u_2.h()
        // A fresh scope must exist before AppModule registers into it.
        Injekt = InjektScope(DefaultRegistrar())
        Injekt.importModule(AppModule(this))

        fun loadDeviceIds() {
            // Any failure leaves that id null. Readers must accept null, also before this task has
            // run.
            val adId = try {
                b_2.a(this).a()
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
        m_2.getMainExecutor(this).execute {
            loadDeviceIds()
        }
        executeWith(this) {
            analytics = AnalyticsUtil.getAnalytics(this) as pb.d_2?
        }
        MobileAds.a(this)
        // A failure here is reported through zb.b_2 and startup continues without channels.
        try {
            Notifications.createChannels(this)
        } catch (e: Exception) {
            zb.b_2.c.a()
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        c_2.d(this)
    }

    companion object {

        /**
         * Volatile because these are written inside posted tasks and may be read on other threads.
         */
        @Volatile
        var advertisingId: String? = null

        @Volatile
        var androidId: String? = null

        @Volatile
        var appContext: Context? = null
    }
}
