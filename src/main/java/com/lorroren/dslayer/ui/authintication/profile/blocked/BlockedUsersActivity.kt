/*
 * Hosts a BlockedUsersListFragment in the shared base layout. If the intent carries the arg_title
 * extra, onPostCreate uses it as the toolbar title. All of the intent's extras are forwarded as
 * the fragment's arguments.
 */
package com.lorroren.dslayer.ui.authintication.profile.blocked

import android.os.Bundle
import androidx.fragment.app.add
import androidx.fragment.app.commit
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.BaseActivityBinding
import com.lorroren.dslayer.ui.base.activity.BaseActivity

class BlockedUsersActivity : BaseActivity<BaseActivityBinding>(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BaseActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (intent.hasExtra(ARG_TITLE)) {
            val extras = intent.extras
            if (extras != null) {
                // The extra must be stored as a String, otherwise this cast throws.
                binding.toolbar.title = extras.get(ARG_TITLE) as String
            }
        }
       // Runs only on first creation, because after recreation the fragment manager restores the
       // fragment itself.
       if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add<BlockedUsersListFragment>(R.id.fragment_container, args = intent.extras)
            }
        }
    }

    companion object {
        private const val ARG_TITLE = "arg_title"
    }
}
