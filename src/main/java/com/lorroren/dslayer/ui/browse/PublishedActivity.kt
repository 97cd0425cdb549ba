/*
 * Shows a PublishedFragment under a toolbar: onCreate inflates the layout and sets up the toolbar,
 * then onPostCreate titles it from the "arg_title" extra and adds the fragment with the intent
 * extras as its arguments.
 */
package com.lorroren.dslayer.ui.browse

import android.os.Bundle
import androidx.fragment.app.add
import androidx.fragment.app.commit
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.BaseActivityBinding
import com.lorroren.dslayer.ui.base.activity.BaseActivity

class PublishedActivity : BaseActivity<BaseActivityBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BaseActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val extras = intent?.extras
        if (extras != null && extras.containsKey("arg_title")) {
            binding.toolbar.title = extras.getString("arg_title")
        }
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add<PublishedFragment>(R.id.fragment_container, args = extras ?: Bundle())
            }
        }
    }
}
