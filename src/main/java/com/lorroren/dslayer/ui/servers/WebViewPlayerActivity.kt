/*
 * Plays a url in a full-screen WebView. createIntent stores the url in the "url" extra, and
 * onCreate reads it back and loads it, or finishes when it is missing or empty. Before loading,
 * the ad blocker is initialised and the WebView is set to run scripts, keep DOM storage, open
 * windows and start media without a user gesture.
 */
package com.lorroren.dslayer.ui.servers

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lorroren.dslayer.databinding.WebViewPlayerActivityBinding
import com.lorroren.dslayer.util.AdBlockerUtil
import androidx.appcompat.app.AppCompatActivity

class WebViewPlayerActivity: AppCompatActivity() {

    lateinit var binding: WebViewPlayerActivityBinding

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = WebViewPlayerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AdBlockerUtil.instance.init(this)

        binding.webView.enabled = true

        val settings = binding.webView.settings

        settings.run {

            javaScriptEnabled = true

            domStorageEnabled = true

            loadWithOverviewMode = true

            setSupportMultipleWindows(true)

            javaScriptCanOpenWindowsAutomatically = true

            mediaPlaybackRequiresUserGesture = false
        }

        // Immersive sticky fullscreen with hidden navigation
        binding.root.systemUiVisibility = 4871

        intent.getStringExtra("url").also {

            if (it.isNullOrEmpty()) finish() else {

                binding.webView.loadUrl(it)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {

        super.onWindowFocusChanged(hasFocus)

        // The flags are applied again on every focus change, not only once in onCreate.
        binding.root.systemUiVisibility = 4871
    }

    override fun onDestroy() {

        super.onDestroy()

        // The WebView is destroyed together with the activity, after super.onDestroy.
        binding.webView.destroy()
    }

    companion object {

        fun createIntent(context: FragmentActivity, url: String): Intent {

            return Intent(context, WebViewPlayerActivity::class.java).apply { putExtra("url", url) }
        }
    }
}
