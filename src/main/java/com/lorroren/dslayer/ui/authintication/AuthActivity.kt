/*
 * Hosts either the login or the register fragment in one container, with the toolbar titled from
 * the launching intent. The layout and binding are set in onCreate, and the fragment and title are
 * applied afterwards in onPostCreate.
 */
package com.lorroren.dslayer.ui.authintication

import android.os.Bundle
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.BaseActivityBinding
import com.lorroren.dslayer.ui.authintication.login.LoginFragment
import com.lorroren.dslayer.ui.authintication.register.RegisterFragment
import com.lorroren.dslayer.ui.base.activity.BaseActivity

class AuthActivity : BaseActivity<BaseActivityBinding>() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is assigned inside apply before the view is set, so the toolbar is reachable
        // on the next line and in onPostCreate.
        setContentView(BaseActivityBinding.inflate(layoutInflater).apply {
            binding = this
        }.root)
        setSupportActionBar(binding?.toolbar)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        var extras = intent?.extras

        extras?.let {
            val title = it.getString("arg_title")
            binding.toolbar.title = title
        }
        // After recreation the fragment manager restores the existing fragment, so adding again
        // only on a fresh start avoids a duplicate.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val userRequest = intent.extras?.getString("arg_request_type")
            // Any other value, including a missing one, leads to registration.
            if (userRequest == "LOGIN_WITH_EMAIL") {
                // The intent extras, title included, become the fragment arguments; an empty
                // Bundle stands in when there are none.
                if (extras == null) extras = Bundle()
                transaction.add(
                    R.id.fragment_container, LoginFragment::class.java, extras
                )
            } else {
                if (extras == null) extras = Bundle()
                transaction.add(
                    R.id.fragment_container, RegisterFragment::class.java, extras
                )
            }
            transaction.commit()
        }
    }
}
