/*
 * Hosts a ProfileFragment in the shared base activity layout. onCreate inflates the binding and
 * sets the toolbar, then onPostCreate adds the fragment, passing the launching intent's extras as
 * its arguments.
 */
package com.lorroren.dslayer.ui.authintication.profile

import android.os.Bundle
import androidx.fragment.app.add
import androidx.fragment.app.commit
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.BaseActivityBinding
import com.lorroren.dslayer.ui.base.activity.BaseActivity

open class ProfileActivity : BaseActivity<BaseActivityBinding>() {

    /**
     * Final, so subclasses of this open class keep this setup. binding must be assigned before
     * setContentView reads binding.root.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BaseActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
    }

    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add<ProfileFragment>(R.id.fragment_container, args = intent?.extras)
            }
        }
    }
}
