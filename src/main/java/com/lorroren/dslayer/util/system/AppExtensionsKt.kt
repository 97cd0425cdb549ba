package com.lorroren.dslayer.util.system

import analytics.AnalyticsHook
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.widget.Toast
import androidx.annotation.StringRes
import com.lorroren.dslayer.App

/** The app's analytics hook; null when the receiver is null. */
fun Context?.getAnalyticsHook(): AnalyticsHook? = this?.let { (it.applicationContext as App).analytics }

/** The device id sent to the backend: the advertising id, else the Android id. */
fun Context?.getUserDeviceId(): String? = this?.let { App.advertisingId ?: App.androidId }

fun Context.showToastResId(@StringRes resId: Int, duration: Int) {
    Toast.makeText(this, resId, duration).show()
}

/** [dp] in pixels at the system density, truncated. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/** Whether the device has a connected network. */
@Suppress("DEPRECATION")
fun Context.isOnline(): Boolean =
    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
