package com.lorroren.dslayer.ui.webview

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J51: the in-app web page loads the intent's page, hides its progress when done, and closes. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun showsThePageAndClosesFromTheToolbar() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/"))
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = shadowOf(activity.binding.webView)
        assertEquals("https://app-site.example/", web.lastLoadedUrl)

        web.webViewClient.onPageFinished(activity.binding.webView, "https://app-site.example/")
        assertEquals(View.GONE, activity.binding.progressIndicator.visibility)

        val toolbar = activity.binding.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        assertTrue(activity.isFinishing)
    }
}
