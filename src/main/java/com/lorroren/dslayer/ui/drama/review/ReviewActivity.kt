/*
 * Shows a review screen. onCreate inflates the shared base layout and makes its toolbar the action
 * bar. onPostCreate then titles the toolbar from the launching intent's extras and places
 * ReviewFragmentComposer in the fragment container, passing those same extras as its arguments.
 */
package com.lorroren.dslayer.ui.drama.review

import android.os.Bundle
import androidx.fragment.app.add
import androidx.fragment.app.commit
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.BaseActivityBinding
import com.lorroren.dslayer.ui.base.activity.BaseActivity

class ReviewActivity : BaseActivity<BaseActivityBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BaseActivityBinding.inflate(layoutInflater);
        setContentView(binding.root);

        setSupportActionBar(binding.toolbar);
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        val args = intent?.extras;
        if (args != null && args.containsKey("arg_title")) {
            binding.toolbar.title = args.getString("arg_title");
        }

        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add<ReviewFragmentComposer>(R.id.fragment_container, args = args)
            }
        }
    }

}
