/*
 * A WebView with its own client that asks AdBlockerUtil.instance about every request and every
 * navigation. The enabled flag is read at request time, so changing it applies to the next request
 * without rebuilding the client.
 */
package com.lorroren.dslayer.ui.servers

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lorroren.dslayer.util.AdBlockerUtil
import java.io.ByteArrayInputStream

/**
 * A WebView that answers requests to the hosts AdBlockerUtil lists with an empty page while
 * [enabled], and does not navigate to them.
 */
class AdBlockerWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    /**
     * JvmName gives the Java accessors the names isAdBlockEnabled and setAdBlockEnabled, so the
     * setter does not clash with View's own setEnabled(boolean).
     */
    @get:JvmName("isAdBlockEnabled")
    @set:JvmName("setAdBlockEnabled")
    var enabled: Boolean = false

    init {
        // This client is assigned in init, so a client set later by a caller replaces it and drops
        // the blocking.
        webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                // isAd only finds hosts after AdBlockerUtil.init has loaded the list; before that
                // every URL passes.
                if (enabled && AdBlockerUtil.instance.isAd(request.url.toString())) {
                    // The blocked resource is answered locally with an empty body, so it is never
                    // fetched.
                    return WebResourceResponse("text/plain", "utf-8", ByteArrayInputStream(ByteArray(0)))
                }
                return super.shouldInterceptRequest(view, request)
            }

            // Returning true cancels the navigation; false lets the WebView load the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                enabled && AdBlockerUtil.instance.isAd(request.url.toString())
        }
    }
}
