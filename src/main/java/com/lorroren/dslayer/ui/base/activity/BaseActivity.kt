/*
 * Picks a light or dark theme from stored preferences and the system night mode before the
 * activity is built, and records which style was chosen in themeStyle. Subclasses supply a view
 * binding and can call setupToolbar to show a toolbar with an up button.
 */
package com.lorroren.dslayer.ui.base.activity

import android.content.res.Configuration
import android.os.Bundle
import com.lorroren.dslayer.R
import com.lorroren.dslayer.data.preference.PreferenceValues
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.ui.actor.ActionClickListener
import com.google.android.material.appbar.MaterialToolbar
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import uy.kohesive.injekt.injectLazy

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * Never assigned here, so reading it before a subclass sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    private val preferencesHelper: PreferencesHelper by injectLazy()

    // Branches follow the ordinals of the selected dark theme variant
    private val darkThemeRes by lazy {
        // Ordinal 1 maps to blue, 2 to amoled, and any other value, including 0, to plain dark,
        // leaving themeStyle at 1, 2 or 3.
        when(preferencesHelper.themeDark().get().ordinal) {
            1 -> {
                themeStyle = 1
                R.style.AppTheme_Dark_Blue
            }
            2 -> {
                themeStyle = 2
                R.style.AppTheme_Dark_Amoled
            }
            else -> {
                themeStyle = 3
                R.style.AppTheme_Dark
            }
        }
    }
    private val lightThemeRes by lazy {
        themeStyle = 0
        R.style.AppTheme_Light
    }
    /**
     * Set only as a side effect of evaluating one of the theme lazies, so 0 means light or not yet
     * resolved.
     */
    var themeStyle = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before super.onCreate so it takes effect for views inflated
        // during creation.
        setTheme(if (isDarkTheme) darkThemeRes else lightThemeRes)

        super.onCreate(savedInstanceState)
    }

    val isDarkTheme: Boolean
        get() {
            // SYSTEM counts as dark only when the configuration's night bits equal
            // UI_MODE_NIGHT_YES.
            val themeMode = preferencesHelper.themeMode().get()
            return themeMode == PreferenceValues.ThemeMode.DARK ||
                (themeMode == PreferenceValues.ThemeMode.SYSTEM &&
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
        }

    fun setupToolbar(
        toolbar: MaterialToolbar
    ) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ActionClickListener(this, 2)
            .also {
                toolbar.setNavigationOnClickListener(it)
            }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
