/*
 * Shows ServerFragment for one episode. createIntent packs the drama and episode ids and names
 * into extras. onCreate shows the names as the toolbar title and subtitle and hands the same
 * extras bundle to the fragment as its arguments.
 */
package com.lorroren.dslayer.ui.servers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.ServerActivityBinding
import com.lorroren.dslayer.ui.base.activity.BaseActivity

/** Hosts ServerFragment for one episode; see [createIntent]. */
class ServerActivity : BaseActivity<ServerActivityBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ServerActivityBinding.bind(layoutInflater.inflate(R.layout.server_activity, null, false))
        setContentView(binding.root)
        setupToolbar(binding.toolbar)
        title = intent.getStringExtra("drama_name")
        supportActionBar?.subtitle = intent.getStringExtra("episode_name")
        // Only on a fresh start: after recreation the FragmentManager restores the existing
        // fragment, and replacing it again would throw away its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ServerFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    companion object {
        /**
         * These keys must match the ones ServerFragment reads: drama_id as a Long and episode_id
         * as a String it requires to be non-null.
         */
        fun createIntent(
            context: Context,
            dramaId: Long,
            episodeId: String,
            dramaName: String,
            episodeName: String
        ): Intent = Intent(context, ServerActivity::class.java).putExtras(
            bundleOf(
                "drama_id" to dramaId,
                "episode_id" to episodeId,
                "drama_name" to dramaName,
                "episode_name" to episodeName
            )
        )
    }
}
