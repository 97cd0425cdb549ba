/*
 * Builds a tabbed series screen: it loads a native library, takes its title from an intent extra,
 * and passes every intent extra to a SeriesViewPager so each tab fragment receives them. The tab
 * strip is then bound to the pager, and an interstitial ad load starts if the shared StateUtil
 * holds none.
 */
package com.lorroren.dslayer.ui.drama

import android.os.Bundle
import com.lorroren.dslayer.databinding.SupportPagerActivityBinding
import com.lorroren.dslayer.ui.base.activity.BaseActivity
import com.lorroren.dslayer.util.StateUtil
import com.google.android.material.tabs.TabLayout
import loader.NativeLoader

class SeriesActivity : BaseActivity<SupportPagerActivityBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SupportPagerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Loads the bundled native library
        val nativeLoader = NativeLoader()
        NativeLoader.log("Beginning load of %s...", "native-lib")
        nativeLoader.loadLibrary(this, "native-lib", null)

        setupToolbar(binding.toolbar)
        // The !! throws if the activity was started with no extras at all.
        title = intent.extras!!.getString("arg_title")

        val pagerAdapter = SeriesViewPager(this).also {
            // Copies all extras into args, which createFragment hands to every tab.
            it.args.putAll(intent.extras)
        }

        binding.viewPager.apply {
            if (3 != offscreenPageLimit) {
                offscreenPageLimit = 3
            }
            adapter = pagerAdapter
        }

        binding.tabLayout.apply {
            if (TabLayout.GRAVITY_FILL != tabGravity) {
                tabGravity = TabLayout.GRAVITY_FILL
            }

            if (TabLayout.MODE_FIXED != tabMode) {
                tabMode = TabLayout.MODE_FIXED
            }

            setupWithViewPager(binding.viewPager, false)
        }

        if (StateUtil.interstitialAd == null) {
            StateUtil.loadAd(this)
        }
    }

}
