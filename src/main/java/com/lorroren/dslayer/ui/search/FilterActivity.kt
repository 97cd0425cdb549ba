/*
 * Hosts a search screen that fills one container with a list fragment chosen from the launching
 * intent. onCreate inflates the binding and sets the toolbar, and onPostCreate then wires the
 * input's editor listener and builds the first list. showSearchResults picks an actor list for
 * GET_ACTORS and a filter result list otherwise, passing the current input text in the fragment
 * arguments. Each keyboard submission rebuilds that list and hides the keyboard.
 */
package com.lorroren.dslayer.ui.search

import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.ActivityFilterBinding
import com.lorroren.dslayer.ui.actor.ActorFragment
import com.lorroren.dslayer.ui.base.activity.BaseActivity
import com.lorroren.dslayer.ui.base.fragment.SupportFragment
import com.lorroren.dslayer.ui.drama.info.SeriesPresenter
import android.view.inputmethod.InputMethodManager
import com.google.android.material.appbar.MaterialToolbar

class FilterActivity : BaseActivity<ActivityFilterBinding>(),
    TextView.OnEditorActionListener {

    /**
     * Groups the list_type strings that showSearchResults compares against and writes into
     * fragment arguments.
     */
    annotation class SearchViewType {
        companion object {
            const val GET_ACTORS = "GET_ACTORS"
            const val SHOW_FILTER_RESULTS = "all"
        }
    }

    /**
     * Resolved lazily on first use in onCreate, after setContentView, so the view exists; the
     * non-null assertion throws if the layout lacks this id.
     */
    private val supportToolbar: MaterialToolbar by lazy { findViewById<MaterialToolbar>(R.id.supportToolbar)!! }

    private val presenter by lazy {
        SeriesPresenter.create(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every other method reads binding, so this must run before onPostCreate.
        binding = ActivityFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(supportToolbar)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        binding.searchInput.apply {
            setOnEditorActionListener(this@FilterActivity)
            clearFocus()
        }

        // Runs once at startup with an empty input, so the list appears before any search is
        // typed.
        showSearchResults()

    }

    fun showSearchResults() {
        val bundle: Bundle
        // A missing extra gives null, which falls to the else branch like any other unmatched
        // value.
        val listType = intent?.extras?.getString("list_type")
        val fragment: SupportFragment<*, *, *>? = when(listType) {
            SearchViewType.GET_ACTORS -> {
                binding.searchInput.hint = getString(R.string.notify_hint_actor)
                bundle = Bundle().apply {
                    putString("list_type", SearchViewType.GET_ACTORS)
                    putString("actor_name", binding.searchInput.text.toString())
                }
                ActorFragment.create(bundle)
            }
            else -> {
                // Builds on the intent extras so launch-time filters reach the fragment; an
                // incoming list_type, say GET_ACTORS spelled differently, is overwritten with all.
                bundle = (intent?.extras ?: Bundle()).apply {
                    putString("list_type", SearchViewType.SHOW_FILTER_RESULTS)
                    putString("keyword", binding.searchInput.text.toString())
                }
                FilterResultFragment.create(bundle)
            }
        }
        fragment?.let {
            val transaction = supportFragmentManager.beginTransaction()
            // Replacing drops the previous list, so repeated searches never stack fragments in the
            // container.
            transaction.replace(R.id.filter_fragment_container, it, it.toString())
            transaction.commit()
        }

    }

    override fun onBackPressed() {
        if (binding.searchInput.hasFocus())
            binding.searchInput.clearFocus()
        // Clearing focus does not consume the press; the activity still goes back afterwards.
        super.onBackPressed()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.clear_text_fabbtn, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Any action id triggers a search, and returning true marks the action as handled.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        showSearchResults()
        binding.searchInput.clearFocus()
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(binding.searchInput.windowToken, 0)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.mnu_clear_search) {
            binding.searchInput.setText("")
            binding.searchInput.clearFocus()
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(binding.searchInput.windowToken, 0)
            true
        } else super.onOptionsItemSelected(item)


}
