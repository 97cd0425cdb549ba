/*
 * Shows a web page with a toolbar, pull-to-refresh and a progress indicator. The WebViewClient
 * shows the indicator when a page starts and, when it finishes, hides it, ends the refresh spinner
 * and copies the page title to the toolbar. The WebChromeClient feeds the load progress into the
 * indicator. The URL comes only from the intent's data.
 */
package com.lorroren.dslayer.ui.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.lorroren.dslayer.databinding.WebviewActivityBinding
import com.lorroren.dslayer.ui.actor.ActionClickListener

/**
 * Shows the page named by the intent's data in the web view. Pulling down reloads it; the progress
 * bar shows while a page loads.
 */
class WebViewActivity : AppCompatActivity() {

    lateinit var binding: WebviewActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebviewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener(ActionClickListener(this, 10))

        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.swipeRefreshLayout.isRefreshing = true
            binding.webView.reload()
        }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Shown at every page start, including reloads and redirects, and hidden again
                // only in onPageFinished.
                binding.progressIndicator.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressIndicator.visibility = View.GONE
                // Ends the pull-to-refresh spinner once the reloaded page finishes; a page that
                // never finishes leaves the spinner running.
                binding.swipeRefreshLayout.isRefreshing = false
                supportActionBar?.title = view?.title
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The first progress report switches the indicator from indeterminate to
                // determinate; newProgress runs from 0 to 100, so 45 fills a little under half of
                // a bar with a maximum of 100.
                binding.progressIndicator.isIndeterminate = false
                binding.progressIndicator.progress = newProgress
            }
        }
        // Without a data URI the view stays blank; loading starts only after both clients are set,
        // so the first page's callbacks reach them.
        intent.dataString?.let { binding.webView.loadUrl(it) }
    }

    fun onNavigationClick() {
        finish()
    }
}
