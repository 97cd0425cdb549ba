/*
 * Shows a paged list of actors, filtered by an optional name. onArguments copies the "actor_name"
 * argument into the request parameters. Each loadRequest adds a page size of 21 and the
 * presenter's offset, turns the parameters into JSON and passes them as a "GET_ACTORS" request to
 * an ActorViewModel. That view model is scoped to the host activity and receives a new
 * ActorRepository. Tapping a row's frame opens ActorActivity with the actor and its name. The
 * filter menu action opens FilterActivity for the same list type.
 */
package com.lorroren.dslayer.ui.actor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lorroren.dslayer.R
import com.lorroren.dslayer.model.cast.Actor
import com.lorroren.dslayer.ui.base.fragment.SupportFragmentList
import com.lorroren.dslayer.ui.base.presenter.BasePresenter
import com.lorroren.dslayer.ui.search.FilterActivity
import com.lorroren.dslayer.util.lang.RequestUtil
import recycler.ItemData
import paging.SelectableAdapter
import presenter.PresenterFactory

class ActorFragment : SupportFragmentList<Actor, BasePresenter, List<Actor>>() {

    /**
     * The parameters persist across loads: "actor_name" stays as set, while "_limit" and "_offset"
     * are overwritten on every request.
     */
    private val requestUtil = RequestUtil()
    private val layoutId = R.layout.fragment_actor
    private val supportViewAdapter by lazy { ActorAdapter() }
    override val presenter: BasePresenter by lazy { BasePresenter.factory.create(context) }
    /**
     * Resolved once, on first use. If the fragment has no activity at that moment, the value stays
     * null for the life of the fragment and every load call is skipped by the ?. operator.
     */
    private val supportViewModel by lazy {
        val activity = activity
        if (activity != null) {
            // The view model is shared by the activity, but a new repository is attached to this
            // fragment and assigned to it, replacing any repository set earlier.
            val viewModel = ViewModelProvider(activity).get(ActorViewModel::class.java)
            val repository = ActorRepository.newInstance()
            repository.attach(activity, this)
            viewModel.repository = repository
            viewModel
        } else {
            null
        }
    }

    override fun getLayoutRes(): Int {
        return layoutId
    }

    override fun createAdapter(): SelectableAdapter {
        return supportViewAdapter
    }

    override fun onArguments(args: Bundle?) {
        menuResId = R.menu.list_menu
        arguments?.run {
            // Without the key, no name filter is added, and the request returns unfiltered actors.
            if (containsKey("actor_name")) {
                val name = getString("actor_name")
                requestUtil.params["actor_name"] = name
            }
        }
    }

    override fun onLoadStart() {
    }

    override fun onItemLongClick(target: View, data: ItemData) {
    }

    override fun onItemClick(target: View, data: ItemData) {
        when (target.id) {
            R.id.itemFrame -> {
                val context: Context? = activity
                val args = Bundle().apply {
                    // The same model is stored as the "arg_model" parcelable and cast to Actor for
                    // the "arg_title" string that ActorActivity reads.
                    putParcelable("arg_model", data.model as Parcelable)
                    putString("arg_title", (data.model as Actor).actorName)
                }
                val intent = Intent(context, ActorActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtras(args)
                // If the fragment is detached, context is null and nothing is started.
                context?.startActivity(intent)
            }
        }
    }

    override fun loadRequest() {
        // Example: with an offset of 0, the JSON asks for the first 21 actors; the offset comes
        // entirely from the presenter.
        requestUtil.params["_limit"] = 21
        requestUtil.params["_offset"] = presenter.offset
        supportViewModel?.load(context, Bundle().apply {
            putString("arg_request_type", "GET_ACTORS")
            putString("arg_json", requestUtil.json())
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The request action is hidden for this list, alongside the two hidden items below.
        menu.findItem(R.id.action_request)?.isVisible = false
        // Sort and the view type are the series lists' (PublishedFragment); this list handles neither.
        menu.findItem(R.id.menu_order)?.isVisible = false
        menu.findItem(R.id.menu_view_type)?.isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.action_filter -> {
                val context = context
                val args = Bundle().apply {
                    putString("list_type", "GET_ACTORS")
                }
                val intent = Intent(context, FilterActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtras(args)
                context?.startActivity(intent)
                // Returning true consumes the filter action; all other items return false without
                // calling super.
                return true
            }
            else -> return false
        }
    }

    /**
     * Builds a fragment with the given bundle as its arguments, which onArguments then reads for
     * "actor_name".
     */
    companion object : PresenterFactory<ActorFragment>({ bundle: Bundle? ->
        ActorFragment().apply { arguments = bundle }
    })

}
