package com.lorroren.dslayer.ui.setting

import android.os.Bundle
import com.lorroren.dslayer.databinding.ActivityAboutBinding
import com.lorroren.dslayer.ui.base.activity.BaseActivity
import app.ui.listeners2.AboutLinkClickListener

class AboutActivity: BaseActivity<ActivityAboutBinding>() {


	override fun onCreate(savedInstanceState: Bundle?) {

		super.onCreate(savedInstanceState)

		binding = ActivityAboutBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setupToolbar(binding.toolbar)

		binding.versionText.text = " اصدار التطبيق : 2.2.4"

		with(binding){

			// Each link gets its own index, 0 to 3 in view order. FIRST_LINK_INDEX is 0, so the
			// first link gets the same value as the others' sequence.
			firstLink.setOnClickListener(AboutLinkClickListener(this@AboutActivity, FIRST_LINK_INDEX))
			secondLink.setOnClickListener(AboutLinkClickListener(this@AboutActivity, 1))
			thirdLink.setOnClickListener(AboutLinkClickListener(this@AboutActivity, 2))
			fourthLink.setOnClickListener(AboutLinkClickListener(this@AboutActivity, 3))
		}

	}

	companion object{
		const val FIRST_LINK_INDEX = 0
	}


}
