/*
 * Helpers on Context and FragmentActivity that build selection colours from app colour resources,
 * read the app's analytics hook and device id, convert dp to pixels, probe the API host, open
 * links in a themed custom tab, and show toasts. The reachability probe is a suspend function. It
 * checks the network state first and then runs the HEAD call on the IO dispatcher. openUrl falls
 * back to a plain view intent when the custom tab fails. It falls back again to the toast helper
 * when that also fails.
 */
package com.lorroren.dslayer.util.system

import analytics.AnalyticsHook
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.lorroren.dslayer.App
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.network.await
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.google.android.material.color.MaterialColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import selection.SelectionColors
import selection.SelectionMode

fun Context.createSelectionColors(selectionMode: SelectionMode): SelectionColors {
    return SelectionColors().apply {
        this.selectionMode = selectionMode
        // Checked items get primary-light text on a primary-dark background. Unchecked items get
        // primary-dark text on the separate unchecked background colour.
        checkedTextColor = ContextCompat.getColor(this@createSelectionColors, R.color.mo_productify_primary_light)
        uncheckedTextColor = ContextCompat.getColor(this@createSelectionColors, R.color.mo_productify_primary_dark)
        checkedBackgroundColor = ContextCompat.getColor(this@createSelectionColors, R.color.mo_productify_primary_dark)
        uncheckedBackgroundColor = ContextCompat.getColor(this@createSelectionColors, R.color.selection_unchecked_background)

    }
}

/**
 * A null context gives null. A non-null one needs its application context to be App, or the cast
 * throws ClassCastException.
 */
inline val Context?.analyticsHook: AnalyticsHook?
    get() = this?.let { (it.applicationContext as App).analytics }

/**
 * The receiver only decides null versus non-null. The id itself comes from App: the advertising id
 * if it is non-null, otherwise the android id.
 */
inline val Context?.userDeviceId: String?
    get() = this?.let { App.advertisingId ?: App.androidId }

/**
 * Uses the system display density and truncates the result. For example, 10 dp at density 2.625 is
 * 26.25, which becomes 26 px.
 */
val Int.dpToPixels get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Returns false without a request when the device is offline; otherwise a HEAD on the app's
 * service (the API base URL), where any exception counts as unreachable.
 */
suspend fun FragmentActivity.isHostReachable(): Boolean {
    if (!isOnline()) return false
    val request = Request.Builder()
        .url(RetroFactory.baseUrl(this))
        .head()
        .build()
    // The call runs inside the IO dispatcher, so a caller on the main thread only suspends.
    return withContext(Dispatchers.IO) {
        try {
            RetroFactory.client.newCall(request).await()
            true
        } catch (e: Exception) {
            false
        }
    }
}

fun FragmentActivity.openUrl(url: String) {
    try {
        val customTabBar = CustomTabColorSchemeParams.Builder()
        // The theme's surface colour resolves to 0 when the attribute is missing, and the constant
        // is then ORed into that value.
        customTabBar.setToolbarColor(MaterialColors.getColor(this, R.attr.theme_color_surface, 0) or -16777216)
        // The builder puts the session, instant apps, colour scheme and share state extras.
        val customTabsIntent = CustomTabsIntent.Builder().setDefaultColorSchemeParams(customTabBar.build()).build()
        customTabsIntent.launchUrl(this, Uri.parse(url))
    } catch (ignored: Exception) {
        // Fall back to a plain browser intent when the custom tab cannot be launched
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            // A null exception message reaches the String? overload and shows an empty toast.
            showToast(e.message, Toast.LENGTH_SHORT)
        }
    }
}

fun Context.showToast(@StringRes resId: Int, duration: Int) {
    Toast.makeText(this, resId, duration).show()
}

fun Context.showToast(s: String?, duration: Int) {
    // Null text is replaced by an empty string before it reaches Toast.
    Toast.makeText(this, s ?: "", duration).show()
}
