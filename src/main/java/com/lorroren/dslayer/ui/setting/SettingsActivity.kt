/*
 * Hosts the settings screens, adding the general settings fragment to the settings container and,
 * as a ToolbarHost, offering a controller whose lambda sets the action bar title.
 */
package com.lorroren.dslayer.ui.setting

import android.os.Bundle
import androidx.fragment.app.add
import androidx.fragment.app.commit
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.SettingsActivityBinding
import com.lorroren.dslayer.ui.base.activity.BaseActivity
import app.receivers.ToolbarHost
import toolbar.ToolbarController

class SettingsActivity : BaseActivity<SettingsActivityBinding>(), ToolbarHost {

	override val toolbarController = ToolbarController { supportActionBar?.title = it }

	override fun onCreate(savedInstanceState: Bundle?) {

		super.onCreate(savedInstanceState)

		binding = SettingsActivityBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setupToolbar(binding.supportToolbar)


		// Only on first creation: after recreation the fragment manager restores the fragment
		// itself, so adding it again would stack a duplicate.
		if (savedInstanceState == null) {

			supportFragmentManager
				.commit {

					setReorderingAllowed(true)
					add<SettingsGeneralFragment>(R.id.settings_container)
				}

		}


	}


}
