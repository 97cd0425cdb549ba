/*
 * Shows one actor's profile from the Actor parcelable and title carried in the launching intent.
 * onCreate inflates the layout and installs the toolbar. onPostCreate then puts the title on the
 * action bar and the collapsing toolbar, loads the avatar, and links a view pager built for the
 * actor's id to the tab layout. If the intent carries no actor, a snackbar appears instead of the
 * pages.
 */
package com.lorroren.dslayer.ui.actor

import android.os.Bundle
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.ActivityProfilePagerBinding
import com.lorroren.dslayer.model.cast.Actor
import com.lorroren.dslayer.ui.base.activity.BaseActivity
import com.lorroren.dslayer.ui.base.presenter.BasePresenter
import com.lorroren.dslayer.util.view.loadAvatar
import com.lorroren.dslayer.widget.image.SlayerAvatar
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout

class ActorActivity: BaseActivity<ActivityProfilePagerBinding>() {

    /**
     * Views are looked up lazily on first use, which happens in onPostCreate after setContentView;
     * the !! throws if the layout lacks the id.
     */
    private val slayerAvatar by lazy { findViewById<SlayerAvatar>(R.id.slayerAvatar)!! }
    private val collapsingToolbarLayout by lazy { findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)!! }
    /**
     * The "arg_model" key matches the one ActorFragment.onItemClick writes; this is null when the
     * extra is absent.
     */
    private val actor by lazy { intent.getParcelableExtra<Actor>("arg_model") }
    private val presenter by lazy { BasePresenter.factory.create(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfilePagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        intent?.extras?.let { args ->
            if (args.containsKey("arg_title")) {
                supportActionBar?.setTitle(args.getString("arg_title"))
            }
            collapsingToolbarLayout.title = args.getString("arg_title")
        }
        actor?.let {
            slayerAvatar.loadAvatar(it.actorImageUrl)
            binding.viewPager.run {
                adapter = ActorViewPager(this@ActorActivity, it.actorId)
                // Keeps two pages on each side of the current one alive, so switching tabs does
                // not rebuild them.
                offscreenPageLimit = 2
            }
            binding.tabLayout.run {
                // Forces fill gravity and fixed mode so that every tab gets an equal share of the
                // width and the strip does not scroll.
                if (TabLayout.GRAVITY_FILL != tabGravity) {
                    tabGravity = TabLayout.GRAVITY_FILL
                }
                if (TabLayout.MODE_FIXED != tabMode) {
                    tabMode = TabLayout.MODE_FIXED
                }
                // With autoRefresh false, the tabs are not rebuilt when the pager adapter's data
                // changes.
                setupWithViewPager(binding.viewPager, false)
            }
        }
        // Runs only when the actor extra is null, for example when the activity was started
        // without "arg_model".
        actor ?: Snackbar.make(
            binding.tabLayout,
            binding.tabLayout.resources.getText(R.string.snackbar_no_connection_msg),
            Snackbar.LENGTH_SHORT
        ).apply {
            setAction(R.string.caps_try_later, ActionClickListener(this@ActorActivity, 0))
            show()
        }
    }

}
