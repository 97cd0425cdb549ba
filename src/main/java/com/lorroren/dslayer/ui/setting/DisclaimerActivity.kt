/*
 * Shows the disclaimer screen: inflates its layout binding, makes it the content view and hands
 * its toolbar to the base activity's setup.
 */
package com.lorroren.dslayer.ui.setting

import android.os.Bundle
import com.lorroren.dslayer.databinding.ActivityDisclaimerBinding
import com.lorroren.dslayer.ui.base.activity.BaseActivity

class DisclaimerActivity: BaseActivity<ActivityDisclaimerBinding>() {



	override fun onCreate(savedInstanceState: Bundle?) {

		super.onCreate(savedInstanceState)

		binding = ActivityDisclaimerBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setupToolbar(binding.toolbar)


	}

}
