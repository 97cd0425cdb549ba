/*
 * Follows About's website link into the in-app web page. The started intent is resolved through
 * the package manager to WebViewActivity, then built and checked to have loaded the link.
 * onPageFinished is called directly on the shadow's WebViewClient, because Robolectric's WebView
 * loads nothing. After that the progress indicator must be gone, and the toolbar's single
 * ImageButton must finish the activity.
 */
package com.lorroren.dslayer.ui.webview

import android.view.View
import android.widget.ImageButton
import com.lorroren.dslayer.ui.setting.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J51: About's website link opens in the in-app web page, which loads it, hides its progress when done, and closes. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun showsThePageAndClosesFromTheToolbar() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.binding.secondLink.performClick()
        val intent = shadowOf(about).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, about.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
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
