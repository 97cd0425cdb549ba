package com.lorroren.dslayer.ui.authintication.profile.users

import android.os.Bundle
import androidx.fragment.app.commit
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.BaseActivityBinding
import com.lorroren.dslayer.ui.base.activity.BaseActivity

class UsersProfileActivity : BaseActivity<BaseActivityBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate a User Profile view via view binding
        binding = BaseActivityBinding.inflate(layoutInflater)
        // set the user Profile view
        setContentView(binding.root)

        // set the toolbar
        setupToolbar(binding.toolbar)
    }

    /**
     * Runs after onCreate, so binding and the toolbar are already set here.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // set user profile title
        binding.toolbar.title = "الملف الشخصي"

        // Only on first creation; after recreation the fragment manager restores the fragment
        // itself, and adding it again would duplicate it.
        if (savedInstanceState == null){
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                // pass the starting intent's extras
                // to the UsersProfileFragment
                add(R.id.fragment_container, UsersProfileFragment::class.java, intent?.extras)
            }
        }
    }
}
