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
import com.bumptech.glide.e_2
import h0.m_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import n0.c_2
import app.support.v_2
import okhttp3.Request
import selection.SelectionColors
import selection.SelectionMode
import app.workdb.k_2

/**
 * Checked state uses light text on a dark background; unchecked uses dark text.
 */
fun Context.createSelectionColors(selectionMode: SelectionMode): SelectionColors {
    return SelectionColors().apply {
        this.selectionMode = selectionMode
        checkedTextColor = m_2.getColor(this@createSelectionColors, R.color.mo_productify_primary_light)
        uncheckedTextColor = m_2.getColor(this@createSelectionColors, R.color.mo_productify_primary_dark)
        checkedBackgroundColor = m_2.getColor(this@createSelectionColors, R.color.mo_productify_primary_dark)
        uncheckedBackgroundColor = m_2.getColor(this@createSelectionColors, 2131099750)

    }
}

/**
 * Null when the receiver is null; throws if the application context is not an App.
 */
inline val Context?.appComponent: AnalyticsHook?
    get() = this?.let { (it.applicationContext as App).analytics }

/**
 * The receiver is only null-checked; the advertising id wins and the Android id is the fallback.
 */
inline val Context?.appString: String?
    get() = this?.let { App.advertisingId ?: App.androidId }

/**
 * Uses system density and truncates, so 16 at density 2.75 gives 44 pixels.
 */
val Int.dpToPixels get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Returns false without a request when e_2.z rejects this activity; any exception from the HEAD
 * call also counts as unreachable.
 */
suspend fun FragmentActivity.isHostReachable(): Boolean {
    if (!e_2.z(this)) return false
    val request = Request.Builder()
        .url("https://service.example")
        .head()
        .build()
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
        val intent = Intent(Intent.ACTION_VIEW)
        val customTabBar = v_2(1)
        // ORing with -16777216 (0xFF000000) sets the alpha byte, so the toolbar colour is always
        // opaque.
        customTabBar.a = e_2.m(this, R.attr.theme_color_surface) or -16777216
        val bundle = customTabBar.e().k()

        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            intent.putExtras(Bundle().apply {
                c_2.b(this, "android.support.customtabs.extra.SESSION", null)
            })
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
        intent.putExtras(v_2(1).e().k())
        // Added after the default bundle so its values replace any keys they share.
        intent.putExtras(bundle)
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
        val customTabsIntent = k_2(1, intent, null)
        customTabsIntent.q(this, Uri.parse(url))
    } catch (ignored: Exception) {
        // Fall back to a plain browser intent when the custom tab cannot be launched
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            // A null exception message shows an empty toast.
            showToast(e.message, Toast.LENGTH_SHORT)
        }
    }
}

fun Context.showToast(@StringRes resId: Int, duration: Int) {
    Toast.makeText(this, resId, duration).show()
}

fun Context.showToast(s: String?, duration: Int) {
    Toast.makeText(this, s ?: "", duration).show()
}
