/*
 * Base for settings pages built in code: each subclass fills an empty preference screen created
 * here, and when the view is made, that screen's title goes to the host activity's toolbar
 * controller if the activity is a ToolbarHost.
 */
package com.lorroren.dslayer.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import app.receivers.ToolbarHost
import toolbar.ToolbarController

abstract class SettingsFragment : PreferenceFragmentCompat() {


	final override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

		val screen = preferenceManager.createPreferenceScreen(requireContext())
		this.preferenceScreen = screen

		configurePreferences(screen)

	}


	abstract fun configurePreferences(
		screen: PreferenceScreen
	): PreferenceScreen


	final override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {

		val activity = activity
		// An activity that is not a ToolbarHost gets no title update, because the null chain below
		// skips the call silently.
		val host = if (activity is ToolbarHost) activity else null
		val controller: ToolbarController? = host?.toolbarController
		controller?.setTitle(preferenceScreen?.title?.toString())

		return super.onCreateView(inflater, container, savedInstanceState)!!
	}

	final override fun onDestroyView() {
		super.onDestroyView()

	}


}
