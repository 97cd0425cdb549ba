/*
 * Hosts NotificationListFragment in the shared base layout. onCreate inflates the binding and
 * installs its toolbar. onPostCreate then sets the toolbar title from the arg_title extra and, on
 * a fresh start only, adds the list fragment with all the intent's extras as its arguments.
 */
package com.lorroren.dslayer.ui.notification

import android.os.Bundle
import androidx.fragment.app.add
import androidx.fragment.app.commit
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.BaseActivityBinding
import com.lorroren.dslayer.ui.base.activity.BaseActivity

class NotificationActivity : BaseActivity<BaseActivityBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BaseActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (intent.hasExtra("arg_title")) {
            intent.extras?.let {
                binding.toolbar.title = it.get("arg_title") as String
            }
        }
        // After a recreation the fragment manager restores the fragment itself, so adding it here
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add<NotificationListFragment>(R.id.fragment_container, args = intent.extras)
            }
        }
    }
}
