/*
 * Shows AuthSelectionFragment inside the shared toolbar-and-container layout. The toolbar title
 * comes from the intent's "arg_title" extra, and all intent extras are passed on as the fragment's
 * arguments.
 */
package com.lorroren.dslayer.ui.authintication

import android.os.Bundle
import androidx.fragment.app.add
import androidx.fragment.app.commit
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.BaseActivityBinding
import com.lorroren.dslayer.ui.base.activity.BaseActivity

class AuthSelectionActivity : BaseActivity<BaseActivityBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BaseActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(binding.toolbar)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val bundle = intent?.extras
        if (bundle != null) {
            binding.toolbar.title = bundle.getString("arg_title")
        }
        // This runs only on first creation. After recreation the fragment manager restores the
        // existing fragment, and adding it again would create a duplicate.
        if (savedInstanceState == null) {
           supportFragmentManager.commit {
               setReorderingAllowed(true)
               // Without intent extras the fragment gets an empty Bundle rather than null
               // arguments.
               add<AuthSelectionFragment>(R.id.fragment_container, args = bundle ?: Bundle())
           }
        }
    }
}
